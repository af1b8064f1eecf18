package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

// Icon of the new-ticket button on the list
internal val ComposableSingletonsTicketsScreenKt3: @Composable () -> Unit = {
	Icon(imageVector = Icons.Rounded.Add, contentDescription = "ایجاد تیکت جدید", tint = Color.White)
}
