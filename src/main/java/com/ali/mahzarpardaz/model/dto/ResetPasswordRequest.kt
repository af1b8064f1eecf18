/*
 * Holds the phone number, new password and its confirmation sent to reset a password.
 */
package com.ali.mahzarpardaz.model.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(
    val phone: String,
    val password: String,
    @SerializedName("password_confirmation") val password_confirmation: String
)
