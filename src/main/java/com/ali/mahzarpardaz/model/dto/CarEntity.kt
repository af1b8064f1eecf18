/*
 * Same fields as Car but without the nested CarType, so carTypeId is the only type link.
 */
package com.ali.mahzarpardaz.model.dto

data class CarEntity(
    val id: Int,
    val carName: String,
    val carPrice: Long,
    val carNumber: Int,
    val lastModel: Int,
    val carTypeId: Int,
    val carCC: Int? = null,
    val dv: Int,
    val taxList: Int = 1405
)
