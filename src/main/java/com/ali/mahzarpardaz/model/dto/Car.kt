/*
 * Car record with price, model and type fields; carType optionally holds the full CarType object.
 */
package com.ali.mahzarpardaz.model.dto

data class Car(
    val id: Int,
    val carName: String,
    val carPrice: Long,
    val carNumber: Int,
    val lastModel: Int,
    val carTypeId: Int,
    val carCC: Int? = null,
    val dv: Int,
    val taxList: Int = 1405,
    val carType: CarType? = null
)
