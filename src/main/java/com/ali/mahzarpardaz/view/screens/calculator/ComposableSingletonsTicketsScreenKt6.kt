package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsTicketsScreenKt6 : (@Composable () -> Unit) {
	// Label of the subject field
	@Composable override fun invoke() {
		Text("موضوع")
	}
}
