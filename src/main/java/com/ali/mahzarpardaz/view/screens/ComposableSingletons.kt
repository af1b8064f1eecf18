package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Reached as ComposableSingletons.DashboardScreenKt.lambda_N by the *ButtonContent classes.
 * DashboardScreenKt is a property, not a nested object: a nested object would get the JVM name
 * ComposableSingletons$DashboardScreenKt, which the Compose compiler already gives to the class
 * holding DashboardScreen.kt's own lambdas.
 */
internal object ComposableSingletons {
    val DashboardScreenKt = DashboardScreenLambdas
}

/**
 * The fixed button labels of the dashboard dialogs, created once and shared.
 */
internal object DashboardScreenLambdas {
    // Exit dialog: confirm, then dismiss
    val lambda_1: @Composable RowScope.() -> Unit = { OkButtonText(this) }
    val lambda_2: @Composable RowScope.() -> Unit = { CancelButtonText(this) }
    // Lawyer dialog: send documents in Bale, then close
    val lambda_5: @Composable RowScope.() -> Unit = { StartSendButtonText(this) }
    val lambda_6: @Composable RowScope.() -> Unit = { CloseButtonText(this) }
    // Coming-soon dialog
    val lambda_9: @Composable RowScope.() -> Unit = { WaitingButtonText(this) }
    // Channels dialog
    val lambda_12: @Composable RowScope.() -> Unit = { CloseButtonText(this) }
}
