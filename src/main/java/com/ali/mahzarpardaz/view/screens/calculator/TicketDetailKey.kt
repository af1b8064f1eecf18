/*
 * Turns a per-reply key lambda into a lookup by list position, so each row's key comes from the
 * reply stored there.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import com.ali.mahzarpardaz.model.dto.TicketReply

// ── TicketDetailView ─
class TicketDetailKey(
    private val key: (TicketReply) -> Any,
    private val items: List<TicketReply>,
) : Function1<Int, Any> {
    /**
     * The same index bound as the items list applies here.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
