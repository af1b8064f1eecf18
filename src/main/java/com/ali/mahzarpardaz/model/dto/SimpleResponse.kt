/*
 * Success flag plus a message that decodes to null when absent.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class SimpleResponse(
    val success: Boolean,
    val message: String? = null
)
