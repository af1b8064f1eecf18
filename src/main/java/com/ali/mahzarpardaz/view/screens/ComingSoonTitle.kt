/*
 * Draws the bold, 18sp, dark grey coming-soon title. Because it is an object with an invoke
 * operator, callers write ComingSoonTitle() as if it were a composable function.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Only the text differs from AppVersionTitle and ExitTitle; styling is duplicated by value.
 */
internal object ComingSoonTitle {
    @Composable
    operator fun invoke() {
        Text(
            text = "💡 بزودی",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF2D3436)
        )
    }
}
