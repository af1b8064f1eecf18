/*
 * Renders the tickets view that matches a mode string and wires each view's callbacks into the
 * view model. Clicking a ticket loads its detail, the create button switches the mode to "create",
 * and replies and new tickets are passed to the view model. State is read from uiState each time
 * the content composes.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ali.mahzarpardaz.viewModel.calculator.TicketsUiState
import com.ali.mahzarpardaz.viewModel.calculator.TicketsViewModel

// Content shown by the tickets screen for the current view mode.
class TicketsModeContent(
    private val uiState: State<TicketsUiState>,
    private val viewModel: TicketsViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope,  mode: String) {
        // Only "index", "detail" and "create" render anything, so any other mode draws nothing. A
        // reply needs selectedTicket to be set, because its id is read with !! when the message is
        // sent.
        when (mode) {
            "index" -> TicketList(
                tickets = uiState.value.tickets,
                onTicketClick = { viewModel.loadTicketDetail(it.id) },
                onCreateClick = { viewModel.setViewMode("create") }
            )
            "detail" -> TicketDetailView(
                ticket = uiState.value.selectedTicket,
                onSendMessage = { viewModel.sendReply(uiState.value.selectedTicket!!.id, it) }
            )
            "create" -> CreateTicketForm(
                onSubmit = { title, msg -> viewModel.createTicket(title, msg) }
            )
        }
    }
}
