package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal object ExitQuestion {
    @Composable
    operator fun invoke() {
        Text(
            text = "آیا مطمئن هستید که می\u200cخواهید خارج شوید؟",
            fontSize = 15.sp,
            color = Color(0xFF636E72)
        )
    }
}
