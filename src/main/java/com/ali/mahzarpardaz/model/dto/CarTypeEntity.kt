/*
 * Same id and name fields as CarType, declared as a separate class.
 */
package com.ali.mahzarpardaz.model.dto

data class CarTypeEntity(
    val id: Int,
    val carTypeName: String
)
