package com.ali.mahzarpardaz.viewModel

/**
 * Sealed, so a when over UiEvent can cover every case without else.
 */
sealed class UiEvent {
    object ExitApp : UiEvent()
}
