/*
 * Content-type function that returns null for every item, whatever it is passed.
 */
package com.ali.mahzarpardaz.view.screens.calculator

// ── TicketDetailView ─
data object TicketDetailNoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
