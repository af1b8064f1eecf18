/*
 * Draws the start-and-send label in bold white, so it needs a dark fill on the button behind it to
 * stay legible.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

internal object StartSendButtonText {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text(
            "شروع و ارسال مدارک در پیام رسان بله",
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}
