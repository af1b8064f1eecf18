package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isRead is not sent by the server; MessagesViewModel sets it from the stored read marks.
 */
@Serializable
data class Announcement(
    val id: Int,
    val title: String? = "",
    val content: String? = "",
    @SerialName("created_at") val createdAt: String? = "",
    val isRead: Boolean = false
)
