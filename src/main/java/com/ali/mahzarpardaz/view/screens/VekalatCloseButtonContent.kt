/*
 * Renders a text button labelled by DashboardScreenLambdas.vekalatCloseLabel that hides the
 * Vekalat dialog by setting the shared showVekalatDialog flag to false, without opening anything.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class VekalatCloseButtonContent(
    private val showVekalatDialog: MutableState<Boolean>,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // remember keeps one click lambda across recompositions, so TextButton sees the same
        // instance each time; the lambda changes only the shared dialog flag.
        val onClick = remember { { showVekalatDialog.value = false } }
        TextButton(
            onClick = onClick,
            content = DashboardScreenLambdas.vekalatCloseLabel,
        )
    }
}
