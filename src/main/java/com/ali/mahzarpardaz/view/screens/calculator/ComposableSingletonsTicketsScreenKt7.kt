package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsTicketsScreenKt7 : (@Composable () -> Unit) {
	// Label of the message field
	@Composable override fun invoke() {
		Text("متن پیام")
	}
}
