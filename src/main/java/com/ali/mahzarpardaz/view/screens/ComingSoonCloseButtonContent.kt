/*
 * Renders a text button labelled by DashboardScreenLambdas.comingSoonCloseLabel that hides the
 * coming-soon dialog by setting the shared showComingSoonDialog flag to false.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class ComingSoonCloseButtonContent(
    private val showComingSoonDialog: MutableState<Boolean>,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // remember caches the click lambda across recompositions; writing false to the state is
        // what removes the dialog, since the dialog is shown only while this flag is read as true.
        val onClick = remember { { showComingSoonDialog.value = false } }
        TextButton(
            onClick = onClick,
            content = DashboardScreenLambdas.comingSoonCloseLabel,
        )
    }
}
