/*
 * Generic serializable page of items; SerialName maps the snake_case page fields, and from and to
 * may arrive null.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaginatedResponse<T>(
    val data: List<T>,
    @SerialName("current_page") val currentPage: Int,
    @SerialName("last_page") val lastPage: Int,
    val total: Int,
    val from: Int?,
    val to: Int?
)
