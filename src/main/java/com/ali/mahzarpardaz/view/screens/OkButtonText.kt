/*
 * Draws the OK label unstyled, like CloseButtonText, so both take their colour and style from
 * their surroundings.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object OkButtonText {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text("باشه")
    }
}
