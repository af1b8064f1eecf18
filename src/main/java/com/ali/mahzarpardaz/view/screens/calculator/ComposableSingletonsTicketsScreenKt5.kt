package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

// Icon of the reply send button; auto-mirrored, so it points left in right-to-left layout
internal val ComposableSingletonsTicketsScreenKt5: @Composable () -> Unit = {
	Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "ارسال پاسخ", tint = Color(0xFF00B894))
}
