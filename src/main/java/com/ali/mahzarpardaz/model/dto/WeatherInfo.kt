/*
 * Holds temperature, condition and icon name, without the city and province that WeatherResponse
 * carries.
 */
package com.ali.mahzarpardaz.model.dto

data class WeatherInfo(
    val temp: Int,
    val condition: String,
    val icon_name: String
)
