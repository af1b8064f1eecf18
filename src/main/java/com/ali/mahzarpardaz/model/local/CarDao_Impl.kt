/*
 * Room implementation of CarDao over the cars and car_types tables. Each method goes through
 * performSuspending, which lends a read or write connection; the method prepares its SQL, binds
 * arguments by position and closes the statement in finally, so the statement is released even
 * when reading a row throws. Inserts use two adapters built once in init, and every read of cars
 * goes through __readCarEntity. getCars and getCarsCount share one filter, so a page and its total
 * always agree.
 */
package com.ali.mahzarpardaz.model.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ali.mahzarpardaz.model.dto.CarEntity
import com.ali.mahzarpardaz.model.dto.CarTypeEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "BlockingMethodInNonBlockingContext")
public class CarDao_Impl(
  __db: RoomDatabase,
) : CarDao {
  /**
   * Every connection, and so every query here, comes from this database.
   */
  private val __db: RoomDatabase

  private val __insertAdapterOfCarTypeEntity: EntityInsertAdapter<CarTypeEntity>

  private val __insertAdapterOfCarEntity: EntityInsertAdapter<CarEntity>
  init {
    this.__db = __db
    // The column order in each insert SQL must match the indices used in its bind().
    this.__insertAdapterOfCarTypeEntity = object : EntityInsertAdapter<CarTypeEntity>() {
      // A row whose id already exists is replaced instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `car_types` (`id`,`car_type_name`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CarTypeEntity) {
        // Ids are Int in the entity but stored as 64-bit SQLite integers; they are narrowed back
        // to Int when read.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.carTypeName)
      }
    }
    this.__insertAdapterOfCarEntity = object : EntityInsertAdapter<CarEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cars` (`id`,`car_name`,`car_price`,`car_number`,`last_model`,`car_type_id`,`car_cc`,`dv`,`tax_list`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CarEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.carName)
        // carPrice is already a Long, so prices beyond the Int range are stored without loss.
        statement.bindLong(3, entity.carPrice)
        statement.bindLong(4, entity.carNumber.toLong())
        statement.bindLong(5, entity.lastModel.toLong())
        statement.bindLong(6, entity.carTypeId.toLong())
        // car_cc is the only nullable column, so a null engine size is stored as NULL.
        val _tmpCarCC: Int? = entity.carCC
        if (_tmpCarCC == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCarCC.toLong())
        }
        statement.bindLong(8, entity.dv.toLong())
        statement.bindLong(9, entity.taxList.toLong())
      }
    }
  }

  /**
   * Runs on a write connection inside a transaction, so a whole list is written or none of it is.
   */
  public override suspend fun insertCarTypes(carTypes: List<CarTypeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCarTypeEntity.insert(_connection, carTypes)
  }

  /**
   * Same write path as insertCarTypes. In a list holding two cars with id 5, the second replaces
   * the first, so only the later row is kept.
   */
  public override suspend fun insertCars(cars: List<CarEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCarEntity.insert(_connection, cars)
  }

  /**
   * The interface's own body runs inside one transaction, so its deletes and inserts commit or
   * roll back together.
   */
  public override suspend fun clearAndInsertAllData(
    carTypes: List<CarTypeEntity>,
    cars: List<CarEntity>,
    dataVersion: Int,
    year: Int?,
  ): Unit = performInTransactionSuspending(__db) {
    // super@CarDao_Impl reaches CarDao's default body; calling clearAndInsertAllData plainly would
    // recurse into this override.
    super@CarDao_Impl.clearAndInsertAllData(carTypes, cars, dataVersion, year)
  }

  public override suspend fun getAllCarTypes(): List<CarTypeEntity> {
    // Ordering by id keeps the list order stable from call to call.
    val _sql: String = "SELECT * FROM car_types ORDER BY id ASC"
    // Read-only and outside a transaction, so a reader connection is enough.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indices are looked up by name once, before the loop, and reused for every row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfCarTypeName: Int = getColumnIndexOrThrow(_stmt, "car_type_name")
        val _result: MutableList<CarTypeEntity> = mutableListOf()
        // step() returns false after the last row, so an empty table gives an empty list, never
        // null.
        while (_stmt.step()) {
          val _item: CarTypeEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCarTypeName: String
          _tmpCarTypeName = _stmt.getText(_columnIndexOfCarTypeName)
          _item = CarTypeEntity(_tmpId,_tmpCarTypeName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one page of cars of a given type, dv and tax list in car_number order, optionally
   * filtered by name. With limit 20 and offset 40 it returns the 41st to 60th matches; a search of
   * "pr" keeps every car_name containing "pr". A null or empty search turns the name filter off.
   */
  public override suspend fun getCars(
    carTypeId: Int,
    dv: Int,
    taxList: Int,
    search: String?,
    limit: Int,
    offset: Int,
  ): List<CarEntity> {
    // Each use of :search is its own placeholder, so the search text is bound three times.
    val _sql: String = """
        |
        |        SELECT * FROM cars
        |        WHERE car_type_id = ?
        |          AND dv = ?
        |          AND tax_list = ?
        |          AND (? IS NULL OR ? = '' OR car_name LIKE '%' || ? || '%')
        |        ORDER BY car_number ASC
        |        LIMIT ? OFFSET ?
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // _argIndex follows the ? placeholders in order: 1 to 3 are the filters, 4 to 6 the
        // search, 7 the limit and 8 the offset; a change to the SQL means renumbering these.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, carTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, dv.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, taxList.toLong())
        _argIndex = 4
        // A null search is bound as SQL NULL, which makes the first test true, so every row passes
        // the name filter.
        if (search == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, search)
        }
        _argIndex = 5
        if (search == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, search)
        }
        _argIndex = 6
        if (search == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, search)
        }
        _argIndex = 7
        // LIMIT and OFFSET are bound as values, so one SQL string serves every page size.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 8
        _stmt.bindLong(_argIndex, offset.toLong())
        val _result: MutableList<CarEntity> = mutableListOf()
        // An offset past the last match gives an empty list.
        while (_stmt.step()) {
          _result.add(__readCarEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the rows getCars pages through under the same filters. With 45 matches and limit 20,
   * offsets 0, 20 and 40 cover them all, and the last page holds 5 rows.
   */
  public override suspend fun getCarsCount(
    carTypeId: Int,
    dv: Int,
    taxList: Int,
    search: String?,
  ): Int {
    // Same WHERE clause as getCars without ORDER BY and LIMIT; the two must change together, or
    // the count will not match the pages.
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM cars
        |        WHERE car_type_id = ?
        |          AND dv = ?
        |          AND tax_list = ?
        |          AND (? IS NULL OR ? = '' OR car_name LIKE '%' || ? || '%')
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders 1 to 6 are bound exactly as in getCars.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, carTypeId.toLong())
        _argIndex = 2
        _stmt.bindLong(_argIndex, dv.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, taxList.toLong())
        _argIndex = 4
        if (search == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, search)
        }
        _argIndex = 5
        if (search == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, search)
        }
        _argIndex = 6
        if (search == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, search)
        }
        val _result: Int
        // COUNT(*) yields one row; the 0 only covers a statement that returns none.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns null when no row has this id; only the first matching row is read.
   */
  public override suspend fun getCarById(carId: Int): CarEntity? {
    val _sql: String = "SELECT * FROM cars WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, carId.toLong())
        val _result: CarEntity?
        if (_stmt.step()) {
          _result = __readCarEntity(_stmt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Empties car_types only, in its own write transaction; it leaves cars untouched.
   */
  public override suspend fun deleteAllCarTypes() {
    val _sql: String = "DELETE FROM car_types"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows; one step() runs it to completion.
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAllCars() {
    val _sql: String = "DELETE FROM cars"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks only at the cars table: with cars empty it gives false, even when car_types still has
   * rows.
   */
  public override suspend fun hasData(): Boolean {
    // The count is read as a Boolean: any stored car gives true.
    val _sql: String = "SELECT COUNT(*) FROM cars"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Boolean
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

  // Reads one row of `cars` by column name, so the order of SELECT * does not matter.
  private fun __readCarEntity(_stmt: SQLiteStatement): CarEntity {
    // Indices are looked up again for every row; getColumnIndexOrThrow throws if the query did not
    // select one of these columns.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfCarName: Int = getColumnIndexOrThrow(_stmt, "car_name")
    val _columnIndexOfCarPrice: Int = getColumnIndexOrThrow(_stmt, "car_price")
    val _columnIndexOfCarNumber: Int = getColumnIndexOrThrow(_stmt, "car_number")
    val _columnIndexOfLastModel: Int = getColumnIndexOrThrow(_stmt, "last_model")
    val _columnIndexOfCarTypeId: Int = getColumnIndexOrThrow(_stmt, "car_type_id")
    val _columnIndexOfCarCC: Int = getColumnIndexOrThrow(_stmt, "car_cc")
    val _columnIndexOfDv: Int = getColumnIndexOrThrow(_stmt, "dv")
    val _columnIndexOfTaxList: Int = getColumnIndexOrThrow(_stmt, "tax_list")
    val _tmpId: Int
    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
    val _tmpCarName: String
    _tmpCarName = _stmt.getText(_columnIndexOfCarName)
    val _tmpCarPrice: Long
    _tmpCarPrice = _stmt.getLong(_columnIndexOfCarPrice)
    val _tmpCarNumber: Int
    _tmpCarNumber = _stmt.getLong(_columnIndexOfCarNumber).toInt()
    val _tmpLastModel: Int
    _tmpLastModel = _stmt.getLong(_columnIndexOfLastModel).toInt()
    val _tmpCarTypeId: Int
    _tmpCarTypeId = _stmt.getLong(_columnIndexOfCarTypeId).toInt()
    val _tmpCarCC: Int?
    if (_stmt.isNull(_columnIndexOfCarCC)) {
      _tmpCarCC = null
    } else {
      _tmpCarCC = _stmt.getLong(_columnIndexOfCarCC).toInt()
    }
    val _tmpDv: Int
    _tmpDv = _stmt.getLong(_columnIndexOfDv).toInt()
    val _tmpTaxList: Int
    _tmpTaxList = _stmt.getLong(_columnIndexOfTaxList).toInt()
    // Arguments are positional and must follow the order of CarEntity's constructor.
    return CarEntity(_tmpId,_tmpCarName,_tmpCarPrice,_tmpCarNumber,_tmpLastModel,_tmpCarTypeId,_tmpCarCC,_tmpDv,_tmpTaxList)
  }

  public companion object {
    /**
     * Every column is Int, Long or String, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
