package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.Announcement

/**
 * UI state for the Messages screen.
 */
data class MessagesUiState(
    val announcements: List<Announcement> = emptyList(),
    val announcementsPage: Int = 1,
    val announcementsLastPage: Int = 1,
    val selectedAnnouncement: Announcement? = null,
    val isLoading: Boolean = false,
    val error: String? = null,
)
