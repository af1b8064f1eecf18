/*
 * Converts between the stored entity types and the CarType and Car models by copying each field
 * one to one, with no renaming, defaults or checks.
 */
package com.ali.mahzarpardaz.model.local

import com.ali.mahzarpardaz.model.dto.Car
import com.ali.mahzarpardaz.model.dto.CarEntity
import com.ali.mahzarpardaz.model.dto.CarType
import com.ali.mahzarpardaz.model.dto.CarTypeEntity

fun CarTypeEntity.toDomain(): CarType = CarType(
    id = id,
    carTypeName = carTypeName
)

fun CarType.toEntity(): CarTypeEntity = CarTypeEntity(
    id = id,
    carTypeName = carTypeName
)

fun CarEntity.toDomain(): Car = Car(
    id = id,
    carName = carName,
    carPrice = carPrice,
    carNumber = carNumber,
    lastModel = lastModel,
    carTypeId = carTypeId,
    carCC = carCC,
    dv = dv,
    taxList = taxList
)

fun Car.toEntity(): CarEntity = CarEntity(
    id = id,
    carName = carName,
    carPrice = carPrice,
    carNumber = carNumber,
    lastModel = lastModel,
    carTypeId = carTypeId,
    carCC = carCC,
    dv = dv,
    taxList = taxList
)
