/*
 * Home icon button meant for a row, forwarding each tap straight to onNavigateHome.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class TicketsScreenHomeButton(
    private val onNavigateHome: () -> Unit
) : (@Composable (RowScope) -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        // The icon content is the shared homeIcon from TicketsScreenLambdas.
        IconButton(onClick = onNavigateHome, content = TicketsScreenLambdas.homeIcon)
    }
}
