package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Same style as AppVersionTitle and ComingSoonTitle; only the text differs between these headings.
 */
internal object ExitTitle {
    @Composable
    operator fun invoke() {
        Text(
            text = "خروج از برنامه",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF2D3436)
        )
    }
}
