/*
 * Maps a list position to the key of the ticket stored there, using the supplied key lambda.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.model.dto.Ticket

// ── TicketList ─
class TicketListKey(
    private val key: (Ticket) -> Any,
    private val items: List<Ticket>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
