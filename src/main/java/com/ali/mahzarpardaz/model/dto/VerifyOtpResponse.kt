/*
 * Answer to an OTP check: a success flag plus a message that is null when absent.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpResponse(
    val success: Boolean,
    val message: String? = null
)
