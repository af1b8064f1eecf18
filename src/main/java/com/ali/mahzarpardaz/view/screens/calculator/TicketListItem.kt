/*
 * Lazy-list item body that looks up the ticket at an index, draws it, and reports that ticket when
 * it is clicked.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ali.mahzarpardaz.model.dto.Ticket

// ── TicketList ─
class TicketListItem(
    private val items: List<Ticket>,
    private val onSelect: (Ticket) -> Unit,
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val ticket = items[index]
        // The click lambda captures this ticket, so onSelect receives the tapped item itself
        // rather than its index.
        TicketItem(
            ticket = ticket,
            onClick = { onSelect(ticket) }
        )
    }
}
