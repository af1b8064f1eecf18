package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Size, weight and colour match ExitTitle and ComingSoonTitle, so change them together.
 */
internal object AppVersionTitle {
    @Composable
    operator fun invoke() {
        Text(
            text = "📱 بررسی نسخه برنامه",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF2D3436)
        )
    }
}
