/*
 * Click handler bound to a single ticket; each time it is invoked, it passes that ticket to
 * onSelect.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.model.dto.Ticket

// ── TicketList ─
internal class TicketSelectAction(
    private val onSelect: (Ticket) -> Unit,
    private val ticket: Ticket,
) : Function0<Unit> {
    override fun invoke() = onSelect(ticket)
}
