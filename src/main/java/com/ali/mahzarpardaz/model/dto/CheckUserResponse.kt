/*
 * Serializable result of a user check; message is optional and defaults to null.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckUserResponse(
    val success: Boolean,
    val exists: Boolean,
    val message: String? = null
)
