/*
 * Renders the reply at a given list index as a chat bubble, choosing the side and sender label
 * from the reply's user type.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ali.mahzarpardaz.model.dto.TicketReply

// ── TicketDetailView ─
class TicketDetailReplyItem(
    private val items: List<TicketReply>
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val reply = items[index]
        // Only a userType of exactly "user" counts as the user; any other value, null included, is
        // drawn on the other side with the second label. A null message or time shows as an empty
        // string.
        MessageBubble(
            message = reply.message ?: "",
            time = (reply.createdAt ?: ""),
            isUser = reply.userType == "user",
            senderName = if (reply.userType == "user") "من" else "پشتیبانی"
        )
    }
}
