/*
 * Renders a filled button with a fixed container colour, labelled by
 * DashboardScreenLambdas.vekalatSendLabel, whose click closes the Vekalat dialog and then opens a
 * fixed address through an ACTION_VIEW intent.
 */
package com.ali.mahzarpardaz.view.screens

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

internal class VekalatButtonContent(
    private val context: Context,
    private val showVekalatDialog: MutableState<Boolean>,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The click clears the dialog flag before calling startActivity, so the dialog is already
        // marked closed even if starting the intent throws; ButtonDefaults.buttonColors overrides
        // only the container colour and keeps the theme defaults for the rest.
        Button(
            onClick = {
                showVekalatDialog.value = false
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://ble.ir/@SampleUser")))
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF8BCE5F),
            ),
            content = DashboardScreenLambdas.vekalatSendLabel,
        )
    }
}
