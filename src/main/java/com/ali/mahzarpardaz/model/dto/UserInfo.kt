/*
 * Decodes a user's name and type from JSON, with absent keys becoming empty strings.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserInfo(
    val username: String? = "",
    @SerialName("user_type")
    val userType: String? = ""
)
