/*
 * Records which messages, identified by a message id plus a type string, were marked read, using
 * the Room database passed in. markAsRead writes through the insert adapter inside a write
 * transaction. isRead and getReadIds run read-only queries and read column 0 by hand. Each
 * prepared statement is closed in a finally block, even if binding or stepping throws.
 */
package com.ali.mahzarpardaz.model.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "BlockingMethodInNonBlockingContext")
public class ReadMessageDao_Impl(
  __db: RoomDatabase,
) : ReadMessageDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfReadMessageEntity: EntityInsertAdapter<ReadMessageEntity>
  init {
    this.__db = __db
    // nullif(?, 0) turns the default id 0 into NULL so SQLite assigns a new key. REPLACE only acts
    // on an id clash, so marking the same messageId and type twice stores two rows.
    this.__insertAdapterOfReadMessageEntity = object : EntityInsertAdapter<ReadMessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `read_messages` (`id`,`messageId`,`type`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReadMessageEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.messageId.toLong())
        statement.bindText(3, entity.type)
      }
    }
  }

  /**
   * The flags make this a writable call run in a transaction; the queries below pass the reverse.
   */
  public override suspend fun markAsRead(entity: ReadMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfReadMessageEntity.insert(_connection, entity)
  }

  public override suspend fun isRead(messageId: Int, type: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM read_messages WHERE messageId = ? AND type = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, messageId.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, type)
        val _result: Boolean
        // EXISTS always returns one row holding 0 or 1, so the else branch only guards a missing
        // row.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A type with no rows gives an empty list, and a message marked read twice appears twice.
   */
  public override suspend fun getReadIds(type: String): List<Int> {
    val _sql: String = "SELECT messageId FROM read_messages WHERE type = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _result: MutableList<Int> = mutableListOf()
        while (_stmt.step()) {
          val _item: Int
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because the entity has only Int and String columns.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
