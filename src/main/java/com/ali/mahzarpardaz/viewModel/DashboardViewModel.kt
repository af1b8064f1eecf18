/*
 * Holds the dashboard's Compose state and starts all of its loading from init. One coroutine
 * listens on AuthEventBus for 401s, one loads date then weather, one reads the unread flag, and
 * one runs the version check. Every field is snapshot state with a private setter, so screens read
 * the fields and change them only through the on… methods. Exit confirmation goes out through the
 * uiEvent SharedFlow rather than state, because ending the app is a one-off event.
 */
package com.ali.mahzarpardaz.viewModel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ali.mahzarpardaz.model.dto.DateResponse
import com.ali.mahzarpardaz.model.dto.VersionCheckResult
import com.ali.mahzarpardaz.model.dto.WeatherResponse
import com.ali.mahzarpardaz.model.remote.AuthEventBus
import com.ali.mahzarpardaz.model.repository.DashboardRepository
import com.ali.mahzarpardaz.model.repository.VersionRepository
import com.ali.mahzarpardaz.view.screens.AuthUnauthorizedCollector

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * State of the dashboard: header date and weather, the unread flag, the version check and the
 * exit dialog. Everything is loaded once, when the dashboard entry is created.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: DashboardRepository,
    private val versionRepository: VersionRepository,
    val authEventBus: AuthEventBus
) : ViewModel() {

    // The header shows its loading text until both date and weather have answered.
    var isLoading by mutableStateOf(true)
        private set
    var dateState: DateResponse? by mutableStateOf(null)
        private set
    var weatherState: WeatherResponse? by mutableStateOf(null)
        private set
    var hasUnreadMessages by mutableStateOf(false)
        private set

    var showExitDialog by mutableStateOf(false)
        private set
    var showVersionDialog by mutableStateOf(false)
        private set
    var versionCheckResult: VersionCheckResult? by mutableStateOf(null)
        private set

    // Set when any call is answered 401. The bus keeps no events, and this view model listens from
    // its creation on, before its own calls start and while other screens are on top of it, so a
    // 401 that comes before DashboardScreen collects the bus is not lost.
    var sessionExpired by mutableStateOf(false)
        private set

    // A SharedFlow, not a Channel: AppNavigation and DashboardScreen both collect it and each of
    // them must receive every event. Without replay, emit waits until every collector has it.
    private val _uiEvent = MutableSharedFlow<UiEvent>()
    val uiEvent: SharedFlow<UiEvent> = _uiEvent.asSharedFlow()

    init {
        viewModelScope.launch { authEventBus.events.collect(AuthUnauthorizedCollector { sessionExpired = true }) }
        loadHeader()
        // Runs apart from the header, so the unread flag can arrive before or after date and
        // weather.
        viewModelScope.launch { hasUnreadMessages = repository.hasUnreadMessages() }
        viewModelScope.launch {
            val result = versionRepository.checkForUpdates()
            // versionCheckResult is kept even when no update is needed; only needsAnyUpdate
            // decides whether the dialog opens.
            versionCheckResult = result
            showVersionDialog = result.needsAnyUpdate
        }
    }

    // A failed call leaves its value null, and the header then shows its placeholders.
    private fun loadHeader() {
        viewModelScope.launch {
            // Date and weather are fetched one after the other in a single coroutine, so isLoading
            // turns false only after both have returned, and a slow date call also delays the
            // weather request.
            dateState = repository.getTodayDate()
            weatherState = repository.getCurrentWeather()
            isLoading = false
        }
    }

    fun onExitButtonClicked() {
        showExitDialog = true
    }

    fun onDismissExitDialog() {
        showExitDialog = false
    }

    // Closes the dialog and asks the collectors to end the app.
    fun onConfirmExit() {
        showExitDialog = false
        // Launched because emit suspends. showExitDialog is cleared first, so the dialog closes
        // even while the event is still waiting for its collectors.
        viewModelScope.launch { _uiEvent.emit(UiEvent.ExitApp) }
    }

    // The user is opening the messages list, so the card stops showing unread.
    fun markMessagesAsRead() {
        // Only local state changes here and nothing goes to the repository, so a new
        // DashboardViewModel takes its flag from repository.hasUnreadMessages again.
        hasUnreadMessages = false
    }
}
