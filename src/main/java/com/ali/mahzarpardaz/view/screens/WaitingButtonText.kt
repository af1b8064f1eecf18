/*
 * Draws the waiting label in bold blue at 15.sp, setting its own colour instead of taking the
 * surrounding content colour as the unstyled OkButtonText does.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object WaitingButtonText {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text(
            "باشه، منتظرم",
            color = Color(0xFF1976D2),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
