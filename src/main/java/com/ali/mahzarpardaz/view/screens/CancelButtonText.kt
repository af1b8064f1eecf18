/*
 * Draws the cancel label in plain gray, visually quieter than the bold labels in
 * StartSendButtonText and WaitingButtonText.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CancelButtonText {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        Text("انصراف", color = Color.Gray)
    }
}
