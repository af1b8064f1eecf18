/*
 * Serializable province record pairing a numeric id with a name.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProvinceResponse(
    val id: Int,
    val name: String
)
