/*
 * Holds the state for a paged ticket list with one selection, a view mode that starts as "index",
 * loading and error.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.Ticket

data class TicketsUiState(
    val tickets: List<Ticket> = emptyList(),
    val ticketsPage: Int = 1,
    val ticketsLastPage: Int = 1,
    val selectedTicket: Ticket? = null,
    val viewMode: String = "index",
    val isLoading: Boolean = false,
    val error: String? = null,
)
