package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Placeholder of the reply box
internal val ComposableSingletonsTicketsScreenKt4: @Composable () -> Unit = {
	Text("پاسخ خود را بنویسید...")
}
