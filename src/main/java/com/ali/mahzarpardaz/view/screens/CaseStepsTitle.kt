/*
 * Draws the steps heading at the same 18.sp bold as AppVersionTitle and ExitTitle, but with its
 * own colour instead of their shared 0xFF2D3436.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object CaseStepsTitle {
    @Composable
    operator fun invoke() {
        Text(
            text = "⚖️ مراحل انجام امور وکالت شما",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF3F51B5)
        )
    }
}
