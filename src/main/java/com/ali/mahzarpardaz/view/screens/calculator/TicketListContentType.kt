/*
 * Adapts a per-ticket content-type lambda into a lookup by list position over a fixed ticket list.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.model.dto.Ticket

// ── TicketList ─
class TicketListContentType(
    private val contentType: (Ticket) -> Any?,
    private val items: List<Ticket>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
