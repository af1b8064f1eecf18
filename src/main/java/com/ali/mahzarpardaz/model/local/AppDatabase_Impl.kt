/*
 * Builds the Room open logic for AppDatabase: table creation, table dropping, per-open setup and a
 * schema check that compares each table found on disk with the one expected. Room calls the
 * delegate from createOpenDelegate while it opens the database. It runs createAllTables on a fresh
 * file, or onPreMigrate and onPostMigrate around a version change, then onValidateSchema and
 * onOpen. The three table names appear in the CREATE and DROP statements, the validation, the
 * invalidation tracker and clearAllTables, so they must change together.
 */
package com.ali.mahzarpardaz.model.local

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on first use and then reused for every later call, so carDao() and
   * readMessageDao() return the same object each time.
   */
  private val _carDao: Lazy<CarDao> = lazy {
    CarDao_Impl(this)
  }

  private val _readMessageDao: Lazy<ReadMessageDao> = lazy {
    ReadMessageDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 2 passed here must equal the version in the @Database annotation on AppDatabase.
    // The two strings are checked against room_master_table when an existing file is opened.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "872842a00ce1c39d76deb76e1e29fea8", "45b26854c74c20553bffe93d6aab39a6") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `car_types` (`id` INTEGER NOT NULL, `car_type_name` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // ON DELETE CASCADE removes a type's cars when its car_types row is deleted. car_cc is the
        // only cars column without NOT NULL, so it is the only one that can hold null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cars` (`id` INTEGER NOT NULL, `car_name` TEXT NOT NULL, `car_price` INTEGER NOT NULL, `car_number` INTEGER NOT NULL, `last_model` INTEGER NOT NULL, `car_type_id` INTEGER NOT NULL, `car_cc` INTEGER, `dv` INTEGER NOT NULL, `tax_list` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`car_type_id`) REFERENCES `car_types`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The three indexes are also listed in onValidateSchema; an index that is created here but
        // not listed there, or the reverse, fails validation.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cars_car_type_id` ON `cars` (`car_type_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cars_dv` ON `cars` (`dv`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cars_car_type_id_dv` ON `cars` (`car_type_id`, `dv`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `read_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `messageId` INTEGER NOT NULL, `type` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity string in a single fixed row, and INSERT OR REPLACE overwrites that
        // row when the tables are created again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '872842a00ce1c39d76deb76e1e29fea8')")
      }

      // Drops only the three app tables; with no migrations registered, a version change makes
      // Room drop and recreate them, so their rows are lost.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `car_types`")
        connection.execSQL("DROP TABLE IF EXISTS `cars`")
        connection.execSQL("DROP TABLE IF EXISTS `read_messages`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares tables in a fixed order (car_types, cars, read_messages) and returns at the first
      // mismatch, so the message names only one table even when several differ.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsCarTypes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The boolean marks NOT NULL, and the fourth argument is the column's position in the
        // primary key: 1 for id and 0 for all other columns.
        _columnsCarTypes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCarTypes.put("car_type_name", TableInfo.Column("car_type_name", "TEXT", true, 0,
            null, 1))
        val _foreignKeysCarTypes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCarTypes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCarTypes: TableInfo = TableInfo("car_types", _columnsCarTypes, _foreignKeysCarTypes,
            _indicesCarTypes)
        val _existingCarTypes: TableInfo = TableInfo.read(connection, "car_types")
        if (!_infoCarTypes.equals(_existingCarTypes)) {
          return ValidationResult(false, """
              |car_types(com.ali.mahzarpardaz.model.dto.CarTypeEntity).
              | Expected:
              |""".trimMargin() + _infoCarTypes + """
              |
              | Found:
              |""".trimMargin() + _existingCarTypes)
        }
        val _columnsCars: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCars.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCars.put("car_name", TableInfo.Column("car_name", "TEXT", true, 0, null, 1))
        _columnsCars.put("car_price", TableInfo.Column("car_price", "INTEGER", true, 0, null, 1))
        _columnsCars.put("car_number", TableInfo.Column("car_number", "INTEGER", true, 0, null, 1))
        _columnsCars.put("last_model", TableInfo.Column("last_model", "INTEGER", true, 0, null, 1))
        _columnsCars.put("car_type_id", TableInfo.Column("car_type_id", "INTEGER", true, 0, null, 1))
        // Marked false to match the nullable car_cc in the CREATE statement; if the two differ,
        // every open of an existing file fails validation.
        _columnsCars.put("car_cc", TableInfo.Column("car_cc", "INTEGER", false, 0, null, 1))
        _columnsCars.put("dv", TableInfo.Column("dv", "INTEGER", true, 0, null, 1))
        _columnsCars.put("tax_list", TableInfo.Column("tax_list", "INTEGER", true, 0, null, 1))
        val _foreignKeysCars: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Arguments are in the order onDelete then onUpdate, so CASCADE and NO ACTION match the ON
        // DELETE CASCADE ON UPDATE NO ACTION clause in createAllTables.
        _foreignKeysCars.add(TableInfo.ForeignKey("car_types", "CASCADE", "NO ACTION",
            listOf("car_type_id"), listOf("id")))
        val _indicesCars: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCars.add(TableInfo.Index("index_cars_car_type_id", false, listOf("car_type_id"),
            listOf("ASC")))
        _indicesCars.add(TableInfo.Index("index_cars_dv", false, listOf("dv"), listOf("ASC")))
        _indicesCars.add(TableInfo.Index("index_cars_car_type_id_dv", false, listOf("car_type_id",
            "dv"), listOf("ASC", "ASC")))
        val _infoCars: TableInfo = TableInfo("cars", _columnsCars, _foreignKeysCars, _indicesCars)
        val _existingCars: TableInfo = TableInfo.read(connection, "cars")
        if (!_infoCars.equals(_existingCars)) {
          return ValidationResult(false, """
              |cars(com.ali.mahzarpardaz.model.dto.CarEntity).
              | Expected:
              |""".trimMargin() + _infoCars + """
              |
              | Found:
              |""".trimMargin() + _existingCars)
        }
        val _columnsReadMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReadMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsReadMessages.put("messageId", TableInfo.Column("messageId", "INTEGER", true, 0,
            null, 1))
        _columnsReadMessages.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        val _foreignKeysReadMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesReadMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReadMessages: TableInfo = TableInfo("read_messages", _columnsReadMessages,
            _foreignKeysReadMessages, _indicesReadMessages)
        val _existingReadMessages: TableInfo = TableInfo.read(connection, "read_messages")
        if (!_infoReadMessages.equals(_existingReadMessages)) {
          return ValidationResult(false, """
              |read_messages(com.ali.mahzarpardaz.model.local.ReadMessageEntity).
              | Expected:
              |""".trimMargin() + _infoReadMessages + """
              |
              | Found:
              |""".trimMargin() + _existingReadMessages)
        }
        // Reaching this line means all three tables matched, so no failure message is returned.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Observers that watch any of these three tables are notified after writes to them; there are
    // no views or shadow tables to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "car_types", "cars",
        "read_messages")
  }

  public override fun clearAllTables() {
    // The true flag marks that the schema has foreign keys, since cars refers to car_types, so
    // Room handles foreign key enforcement while it deletes the rows.
    super.performClear(true, "car_types", "cars", "read_messages")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CarDao::class, CarDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReadMessageDao::class, ReadMessageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The empty set and the empty list below mean that no automatic migration is ever registered.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun carDao(): CarDao = _carDao.value

  public override fun readMessageDao(): ReadMessageDao = _readMessageDao.value
}
