/*
 * Declares the Room queries for car types and cars: bulk insert and delete, a filtered and paged
 * car lookup with a matching count, and a full replace of both tables. The WHERE clauses of
 * getCars and getCarsCount are the same, so the count gives the total that the pages of getCars
 * cover.
 */
package com.ali.mahzarpardaz.model.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ali.mahzarpardaz.model.dto.CarEntity
import com.ali.mahzarpardaz.model.dto.CarTypeEntity

@Dao
interface CarDao {

    // ------------------------------------------------------------------
    // Car Types
    // ------------------------------------------------------------------

    @Query("SELECT * FROM car_types ORDER BY id ASC")
    suspend fun getAllCarTypes(): List<CarTypeEntity>

    /**
     * REPLACE overwrites a type that has the same id. Because REPLACE deletes the old row, the
     * cascade can also remove that type's cars.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCarTypes(carTypes: List<CarTypeEntity>)

    @Query("DELETE FROM car_types")
    suspend fun deleteAllCarTypes()

    // ------------------------------------------------------------------
    // Cars
    // Filtered by carTypeId + dv + taxList (required) + optional search
    // Ordered by car_number ASC
    // ------------------------------------------------------------------

    @Query(
        """
        SELECT * FROM cars
        WHERE car_type_id = :carTypeId
          AND dv = :dv
          AND tax_list = :taxList
          AND (:search IS NULL OR :search = '' OR car_name LIKE '%' || :search || '%')
        ORDER BY car_number ASC
        LIMIT :limit OFFSET :offset
        """
    )
    /**
     * Paging example: with limit 20, page 3 uses offset 40 and returns rows 41 to 60 by
     * car_number. A null or empty search matches every car in the filter.
     */
    suspend fun getCars(
        carTypeId: Int,
        dv: Int,
        taxList: Int,
        search: String? = null,
        limit: Int = 20,
        offset: Int = 0
    ): List<CarEntity>

    @Query(
        """
        SELECT COUNT(*) FROM cars
        WHERE car_type_id = :carTypeId
          AND dv = :dv
          AND tax_list = :taxList
          AND (:search IS NULL OR :search = '' OR car_name LIKE '%' || :search || '%')
        """
    )
    suspend fun getCarsCount(
        carTypeId: Int,
        dv: Int,
        taxList: Int,
        search: String? = null
    ): Int

    /**
     * Returns null when no car has this id.
     */
    @Query("SELECT * FROM cars WHERE id = :carId")
    suspend fun getCarById(carId: Int): CarEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCars(cars: List<CarEntity>)

    @Query("DELETE FROM cars")
    suspend fun deleteAllCars()

    // ------------------------------------------------------------------
    // Data presence check
    // ------------------------------------------------------------------

    @Query("SELECT COUNT(*) FROM cars")
    suspend fun hasData(): Boolean

    // ------------------------------------------------------------------
    // Transactions
    // ------------------------------------------------------------------

    @Transaction
    suspend fun clearAndInsertAllData(
        carTypes: List<CarTypeEntity>,
        cars: List<CarEntity>,
        dataVersion: Int,
        year: Int?
    ) {
        // Cars are deleted first and types are inserted before cars, so every inserted car can
        // find its car_type_id. All four steps run in one transaction, so a failed insert does not
        // leave the tables empty.
        deleteAllCars()
        deleteAllCarTypes()
        insertCarTypes(carTypes)
        insertCars(cars)
    }
}
