package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

object ComposableSingletonsTicketsScreenKt5 : (@Composable () -> Unit) {
	// Icon of the reply send button; auto-mirrored, so it points left in right-to-left layout
	@Composable override fun invoke() {
		Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "ارسال پاسخ", tint = Color(0xFF00B894))
	}
}
