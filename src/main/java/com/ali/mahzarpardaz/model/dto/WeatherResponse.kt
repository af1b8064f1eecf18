/*
 * Serializable weather reply with temperature, condition, icon, city and province.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WeatherResponse(
    val temp: Int,
    val condition: String,
    @SerialName("icon_name") val iconName: String,
    val city: String,
    val province: String
)
