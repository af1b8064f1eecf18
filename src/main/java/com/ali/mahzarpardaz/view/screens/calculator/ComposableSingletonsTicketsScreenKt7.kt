package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label of the message field
internal val ComposableSingletonsTicketsScreenKt7: @Composable () -> Unit = {
	Text("متن پیام")
}
