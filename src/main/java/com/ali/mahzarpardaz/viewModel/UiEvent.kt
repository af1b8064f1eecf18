package com.ali.mahzarpardaz.viewModel

import android.content.Intent

/**
 * Sealed, so a when over UiEvent can cover every case without else.
 */
sealed class UiEvent {
    object ExitApp : UiEvent()
    // An intent for the dashboard to start, e.g. an external link.
    data class LaunchIntent(val intent: Intent) : UiEvent()
}
