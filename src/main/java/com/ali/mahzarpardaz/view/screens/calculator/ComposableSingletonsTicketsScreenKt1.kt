package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.runtime.Composable

// Back icon of the top bar, flipped horizontally like the other screens' back icon
internal val ComposableSingletonsTicketsScreenKt1: @Composable () -> Unit = {
	Icon(imageVector = Icons.AutoMirrored.Rounded.Logout, contentDescription = "بازگشت", tint = Color.White, modifier = Modifier.graphicsLayer(scaleX = -1f))
}
