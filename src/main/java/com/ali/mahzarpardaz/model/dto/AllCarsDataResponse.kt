package com.ali.mahzarpardaz.model.dto

/**
 * Parsed by Gson in CarRepository, so the JSON keys are the property names.
 */
data class AllCarsDataResponse(
    val carTypes: List<CarType>,
    val cars: List<Car>,
    val year: Int?
)
