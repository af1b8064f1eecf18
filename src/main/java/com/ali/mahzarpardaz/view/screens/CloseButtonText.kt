/*
 * Draws the close label with no explicit styling, so its colour and typography come from the
 * surrounding composition.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object CloseButtonText {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text("بستن")
    }
}
