package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

/**
 * Envelope of the android endpoints; status is "success" when data is present.
 */
@Serializable
data class ApiResponse<T>(
    val status: String,
    val data: T? = null,
    val message: String? = null
)
