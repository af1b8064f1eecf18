package com.ali.mahzarpardaz.model.dto

/**
 * Pairs a car type id with its name; Car can embed one.
 */
data class CarType(
    val id: Int,
    val carTypeName: String
)
