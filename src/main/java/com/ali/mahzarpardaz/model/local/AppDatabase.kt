package com.ali.mahzarpardaz.model.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ali.mahzarpardaz.model.dto.CarEntity
import com.ali.mahzarpardaz.model.dto.CarTypeEntity

@Database(
    entities = [
        CarTypeEntity::class,
        CarEntity::class,
        ReadMessageEntity::class
    ],
    version = 2,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun carDao(): CarDao
    abstract fun readMessageDao(): ReadMessageDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // The unlocked read of the @Volatile field is the fast path. The first call builds the
            // database while holding the companion's lock, and a caller that waited for the lock
            // takes the instance built meanwhile.
            return INSTANCE ?: synchronized(this) {
                // applicationContext keeps the singleton from holding an Activity. No migrations
                // are registered, so a version bump drops every table and its data.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "mahzar_pardaz_db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
