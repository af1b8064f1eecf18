/*
 * Decodes the registration reply; redirect is null when the reply omits it.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    val success: Boolean,
    val message: String,
    val redirect: String? = null
)
