/*
 * Draws a ticket's opening message as a chat bubble on the user's side, in a form that can serve
 * as a lazy-list item body.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ali.mahzarpardaz.model.dto.Ticket

// ── TicketDetailView ─
internal class TicketDetailMessageBubble(
    private val ticket: Ticket
) : (@Composable (LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A null message or timestamp becomes an empty string, and this bubble is always marked as
        // the user's, with a fixed sender label.
        MessageBubble(
            message = ticket.message ?: "",
            time = (ticket.createdAt ?: ""),
            isUser = true,
            senderName = "من"
        )
    }
}
