package com.ali.mahzarpardaz.viewModel.calculator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ali.mahzarpardaz.model.dto.Announcement
import com.ali.mahzarpardaz.model.repository.DashboardRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the Announcements screen.
 * Handles announcements fetching and read-status tracking via [DashboardRepository].
 */
@HiltViewModel
class MessagesViewModel @Inject constructor(
    private val repository: DashboardRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MessagesUiState())
    val uiState: StateFlow<MessagesUiState> = _uiState.asStateFlow()

    init {
        loadAnnouncements()
    }

    /**
     * Loads announcements for the given [page] and marks those already read.
     * Page 1 replaces the list; later pages are appended.
     *
     * @param page The 1-based page number.
     */
    fun loadAnnouncements(page: Int = 1) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }

            // Read IDs are fetched before the page so each item's isRead is set from the stored
            // read list, overriding whatever the response carries.
            val readIds = repository.getReadMessageIds("announcement")
            repository.getAnnouncements(page)
                .onSuccess { response ->
                    val updatedAnnouncements = response.data.map { item ->
                        item.copy(isRead = item.id in readIds)
                    }
                    // Page 1 replaces the list and any other page appends, so loading the same
                    // later page twice duplicates its items.
                    _uiState.update {
                        it.copy(
                            announcements = if (page == 1) updatedAnnouncements
                            else it.announcements + updatedAnnouncements,
                            announcementsPage = response.currentPage,
                            announcementsLastPage = response.lastPage,
                            isLoading = false,
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(isLoading = false, error = error.message) }
                }
        }
    }

    /**
     * Marks the given announcement as read and selects it for display.
     * Passing `null` clears the current selection.
     *
     * @param announcement The announcement to select, or `null` to deselect.
     */
    fun selectAnnouncement(announcement: Announcement?) {
        viewModelScope.launch {
            if (announcement == null) {
                // Deselecting marks nothing as read.
                _uiState.update { it.copy(selectedAnnouncement = null) }
                return@launch
            }

            // Mark as read via repository.
            repository.markMessageAsRead(announcement.id, "announcement")

            // Flags the matching item in the loaded list so it shows as read without reloading;
            // items not loaded yet get the flag from readIds on their next load.
            _uiState.update { state ->
                val updatedList = state.announcements.map {
                    if (it.id == announcement.id) it.copy(isRead = true) else it
                }
                // The selection is the passed object itself, so its own isRead may still be false.
                state.copy(announcements = updatedList, selectedAnnouncement = announcement)
            }
        }
    }

    /** Clears the current error state. */
    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}
