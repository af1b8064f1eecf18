/*
 * Renders a text button labelled by DashboardScreenLambdas.exitConfirmLabel whose click calls
 * onConfirmExit on the DashboardViewModel, which decides what confirming the exit does.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.ali.mahzarpardaz.viewModel.DashboardViewModel

internal class ExitConfirmButtonContent(
    private val viewModel: DashboardViewModel,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The click lambda is created again on each invocation, captures viewModel and only
        // forwards the click to it.
        TextButton(
            onClick = { viewModel.onConfirmExit() },
            content = DashboardScreenLambdas.exitConfirmLabel,
        )
    }
}
