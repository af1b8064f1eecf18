/*
 * Renders a text button labelled by DashboardScreenLambdas.exitDismissLabel whose click calls
 * onDismissExitDialog on the DashboardViewModel, which owns whatever state the dismissal changes.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

import com.ali.mahzarpardaz.viewModel.DashboardViewModel

internal class DismissExitDialogButtonContent(
    private val viewModel: DashboardViewModel,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The click lambda is created again on each invocation and only forwards the click to the
        // view model.
        TextButton(
            onClick = { viewModel.onDismissExitDialog() },
            content = DashboardScreenLambdas.exitDismissLabel,
        )
    }
}
