/*
 * Renders a text button labelled by DashboardScreenLambdas.channelsCloseLabel that hides the
 * channels dialog by setting the shared showChannelsDialog flag to false.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ChannelsCloseButtonContent(
    private val showChannelsDialog: MutableState<Boolean>,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // remember keeps one click lambda across recompositions, so TextButton gets the same
        // instance each time; the flag write makes every composable that reads showChannelsDialog
        // recompose.
        val onClick = remember { { showChannelsDialog.value = false } }
        TextButton(
            onClick = onClick,
            content = DashboardScreenLambdas.channelsCloseLabel,
        )
    }
}
