/*
 * Shows the toolbar title in white extra-bold text. It uses the selected category's title while a
 * sub-screen is open, and a fixed Persian heading when currentSubScreen is null.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun SubScreenTitle(currentSubScreen: MutableState<String?>) {
    // Title shown on the toolbar area.
    val title = currentSubScreen.value ?: "تبدیل سهم و دانگ"

    Text(
        title,
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.ExtraBold
    )
}
