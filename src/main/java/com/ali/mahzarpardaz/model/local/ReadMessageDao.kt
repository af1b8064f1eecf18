/*
 * Records which messages have been read, keyed by message id together with a type string, and lets
 * callers check one message or list all read ids for a type.
 */
package com.ali.mahzarpardaz.model.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ReadMessageDao {

    /**
     * Returns false when no row matches this id and type pair.
     */
    @Query("SELECT * FROM read_messages WHERE messageId = :messageId AND type = :type LIMIT 1")
    suspend fun isRead(messageId: Int, type: String): Boolean

    /**
     * IGNORE skips a row whose primary key already exists instead of raising an error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun markAsRead(entity: ReadMessageEntity)

    @Query("SELECT messageId FROM read_messages WHERE type = :type")
    suspend fun getReadIds(type: String): List<Int>
}
