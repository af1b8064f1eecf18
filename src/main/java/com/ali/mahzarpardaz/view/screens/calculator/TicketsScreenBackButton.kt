/*
 * Back button for the tickets screen that either leaves the screen or returns to the ticket list,
 * depending on the current view mode.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ali.mahzarpardaz.viewModel.calculator.TicketsUiState
import com.ali.mahzarpardaz.viewModel.calculator.TicketsViewModel

internal class TicketsScreenBackButton(
    private val onBack: () -> Unit,
    private val viewModel: TicketsViewModel,
    private val uiState: State<TicketsUiState>
) : (@Composable ()-> Unit) {
    @Composable
    override fun invoke() {
        // uiState is read inside the click, so the choice uses the mode at tap time: "index" calls
        // onBack, and any other mode, such as "detail" or "create", switches the view model back
        // to "index".
        IconButton(onClick = {
            if (uiState.value.viewMode == "index") onBack() else viewModel.setViewMode("index")
        }, content = TicketsScreenLambdas.backIcon)
    }
}
