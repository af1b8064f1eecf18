/*
 * Phone-and-mode request body; EncodeDefault emits mode even when it keeps its default.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
data class OtpRequest(
    val phone: String,
    @EncodeDefault val mode: String = "register"
)
