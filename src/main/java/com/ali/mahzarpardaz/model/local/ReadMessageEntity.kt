/*
 * Room row for read_messages; leaving id at 0 lets the database assign it.
 */
package com.ali.mahzarpardaz.model.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "read_messages")
data class ReadMessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val messageId: Int,
    val type: String
)
