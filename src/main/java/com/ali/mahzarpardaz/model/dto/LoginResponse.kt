/*
 * Decodes the login reply: token is required, while a missing message or user becomes null.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val token: String,
    val message: String? = null,
    val user: UserInfo? = null
)
