package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Label of the subject field
internal val ComposableSingletonsTicketsScreenKt6: @Composable () -> Unit = {
	Text("موضوع")
}
