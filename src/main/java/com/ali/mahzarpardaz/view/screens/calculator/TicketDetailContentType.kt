/*
 * Adapts a per-reply content-type lambda into a function of list position, so a lazy list can ask
 * for the content type of the reply at each index.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.model.dto.TicketReply

// ── TicketDetailView ─
class TicketDetailContentType(
    private val contentType: (TicketReply) -> Any?,
    private val items: List<TicketReply>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws, so callers must pass positions below items.size.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
