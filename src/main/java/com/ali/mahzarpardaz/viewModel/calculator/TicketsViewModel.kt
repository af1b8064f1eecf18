/*
 * Drives the tickets screen through one immutable TicketsUiState held in a StateFlow. Every action
 * launches a coroutine, sets isLoading, clears error and calls DashboardRepository; a failure
 * stores the exception's message. viewMode selects the list, detail or create view:
 * loadTicketDetail switches to "detail" and createTicket switches back to "index". After a reply
 * or a new ticket succeeds, the reload runs through loadTicketDetail or loadTickets, and those
 * clear isLoading themselves.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ali.mahzarpardaz.model.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * ViewModel for the support tickets screen: the user's ticket list, one ticket with its replies,
 * replying and creating tickets. Opened tickets are marked read under the "ticket" type, the key
 * the dashboard's unread check reads.
 */
@HiltViewModel
class TicketsViewModel @Inject constructor(
    private val repository: DashboardRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(TicketsUiState())
    val uiState: StateFlow<TicketsUiState> = _uiState.asStateFlow()

    init {
        loadTickets()
    }

    /** Switches between "index", "detail" and "create". */
    fun setViewMode(mode: String) {
        // Clearing error here keeps a failure from one view from showing after the switch. Any
        // string is stored as given.
        _uiState.update { it.copy(viewMode = mode, error = null) }
    }

    /**
     * Loads the given page of tickets, flagging those already opened. Page 1 replaces the list;
     * later pages are appended.
     */
    fun loadTickets(page: Int = 1) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Read ids are fetched before the page so each ticket's isRead is set in the same
            // pass. A ticket opened later is flipped in place by loadTicketDetail.
            val readIds = repository.getReadMessageIds("ticket")
            repository.getTickets(page)
                .onSuccess { response ->
                    val tickets = response.data.map { it.copy(isRead = it.id in readIds) }
                    // ticketsPage and ticketsLastPage come from the response, so the caller can
                    // compare them to decide whether another page exists. For example, 20 tickets
                    // plus page 2's 20 gives a list of 40.
                    _uiState.update {
                        it.copy(
                            tickets = if (page == 1) tickets else it.tickets + tickets,
                            ticketsPage = response.currentPage,
                            ticketsLastPage = response.lastPage,
                            isLoading = false,
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    /** Fetches the ticket with its replies, shows it and marks it read. */
    fun loadTicketDetail(id: Int) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            repository.getTicketDetail(id)
                .onSuccess { ticket ->
                    repository.markMessageAsRead(id, "ticket")
                    _uiState.update { state ->
                        state.copy(
                            tickets = state.tickets.map { if (it.id == id) it.copy(isRead = true) else it },
                            selectedTicket = ticket,
                            viewMode = "detail",
                            isLoading = false,
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    /** Sends a text reply (no attachment), then reloads the ticket so the reply shows. */
    fun sendReply(ticketId: Int, message: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // On success isLoading is left true, and loadTicketDetail's own coroutine clears it,
            // so the loading state covers the reload as well.
            repository.sendTicketReply(ticketId, message.toTextPart(), null)
                .onSuccess { loadTicketDetail(ticketId) }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    /** Creates a ticket (no attachment), then returns to the reloaded list. */
    fun createTicket(subject: String, message: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            repository.createTicket(subject.toTextPart(), message.toTextPart(), null)
                .onSuccess {
                    // viewMode is set before loadTickets, so the list view shows while page 1
                    // reloads. isLoading is still true at this point, and loadTickets clears it
                    // once its call returns.
                    _uiState.update { it.copy(viewMode = "index") }
                    loadTickets()
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    // Multipart text field, sent as plain text.
    private fun String.toTextPart() = toRequestBody("text/plain".toMediaType())
}
