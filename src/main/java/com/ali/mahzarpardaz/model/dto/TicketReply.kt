/*
 * Holds a ticket reply decoded from JSON whose snake_case keys map onto these properties.
 */
package com.ali.mahzarpardaz.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * id and ticketId are required; other absent keys default to empty strings, and filePath to null.
 */
@Serializable
data class TicketReply(
    val id: Int,
    @SerialName("ticket_id")
    val ticketId: Int,
    val username: String? = "",
    @SerialName("user_type")
    val userType: String? = "",
    val message: String? = "",
    @SerialName("file_path")
    val filePath: String? = null,
    @SerialName("created_at")
    val createdAt: String? = ""
)
