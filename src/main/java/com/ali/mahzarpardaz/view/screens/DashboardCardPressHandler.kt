package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Keeps the card marked as pressed until the press is released or cancelled. */
internal class DashboardCardPressHandler(
    private val isPressed: MutableState<Boolean>,
) {
    suspend operator fun invoke(
        scope: PressGestureScope,
        offset: Offset,
    ) {
        isPressed.value = true
        // The finally block clears the flag on cancellation as well as release, so an interrupted
        // gesture never leaves the card drawn as pressed.
        try {
            scope.awaitRelease()
        } finally {
            isPressed.value = false
        }
    }
}
