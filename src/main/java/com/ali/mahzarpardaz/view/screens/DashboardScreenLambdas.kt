/*
 * Holds the button labels of the dashboard dialogs as composable lambdas with a RowScope receiver.
 * The lambdas are passed straight in as button content and forward their scope to the shared label
 * functions.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The fixed button labels of the dashboard dialogs, created once and shared.
 */
internal object DashboardScreenLambdas {
    // Exit dialog: confirm, then dismiss
    val exitConfirmLabel: @Composable RowScope.() -> Unit = { OkButtonText(this) }
    /**
     * Being vals on an object, these lambdas are the same instances on every recomposition.
     */
    val exitDismissLabel: @Composable RowScope.() -> Unit = { CancelButtonText(this) }
    // Lawyer dialog: send documents in Bale, then close
    val vekalatSendLabel: @Composable RowScope.() -> Unit = { StartSendButtonText(this) }
    val vekalatCloseLabel: @Composable RowScope.() -> Unit = { CloseButtonText(this) }
    // Coming-soon dialog
    val comingSoonCloseLabel: @Composable RowScope.() -> Unit = { WaitingButtonText(this) }
    // Channels dialog
    val channelsCloseLabel: @Composable RowScope.() -> Unit = { CloseButtonText(this) }
}
