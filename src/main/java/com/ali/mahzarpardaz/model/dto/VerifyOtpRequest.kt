/*
 * Request body pairing a phone number with the one-time code to check.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpRequest(
    val phone: String,
    val code: String
)
