/*
 * City record decoded by kotlinx.serialization, which fills provinceId from the JSON key
 * provinces_id.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CityResponse(
    val id: Int,
    val name: String,
    @SerialName("provinces_id")
    val provinceId: Int
)
