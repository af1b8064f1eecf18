package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

// Home icon of the top bar
internal val ComposableSingletonsTicketsScreenKt2: @Composable () -> Unit = {
	Icon(imageVector = Icons.Rounded.Home, contentDescription = "بازگشت به خانه", tint = Color.White)
}
