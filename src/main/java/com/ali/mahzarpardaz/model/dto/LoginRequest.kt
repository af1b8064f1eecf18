package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized body; deviceName goes out under the JSON key "device_name", other fields under their
 * own names.
 */
@Serializable
data class LoginRequest(
    val phone: String,
    val password: String,
    @SerialName("device_name") val deviceName: String,
)
