package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsTicketsScreenKt4 : (@Composable () -> Unit) {
	// Placeholder of the reply box
	@Composable override fun invoke() {
		Text("پاسخ خود را بنویسید...")
	}
}
