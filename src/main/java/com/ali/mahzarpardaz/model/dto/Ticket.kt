/*
 * Holds a support ticket and its replies, decoded from JSON whose snake_case keys map onto
 * camelCase fields.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required; other keys may be missing and take their defaults, while nullable fields
 * also accept an explicit null.
 */
@Serializable
data class Ticket(
    val id: Int,
    val subject: String? = "",
    val message: String? = "",
    val status: String? = "",
    @SerialName("created_at") val createdAt: String? = "",
    @SerialName("file_path") val filePath: String? = null,
    @SerialName("replies_count") val repliesCount: Int = 0,
    val replies: List<TicketReply>? = emptyList(),
    val isRead: Boolean = false
)
