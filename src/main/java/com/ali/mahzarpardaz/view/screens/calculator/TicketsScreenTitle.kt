/*
 * Top-bar title that reads the current view mode from the UI state and shows a matching Persian
 * heading in bold white text.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.ali.mahzarpardaz.viewModel.calculator.TicketsUiState

// ── TicketsScreen ─
internal class TicketsScreenTitle(
    private val uiState: State<TicketsUiState>
) : (@Composable ()-> Unit) {
    @Composable
    override fun invoke() {
        // Reading uiState.value here ties this text's recomposition to the view mode. "index",
        // "detail" and "create" each map to a heading, and any other mode shows an empty title.
        Text(
            text = when (uiState.value.viewMode) {
                "index" -> "تیکت‌های پشتیبانی"
                "detail" -> "مشاهده تیکت"
                "create" -> "ایجاد تیکت جدید"
                else -> ""
            },
            color = Color.White, fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
