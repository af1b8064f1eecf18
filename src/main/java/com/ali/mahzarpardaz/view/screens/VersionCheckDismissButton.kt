/*
 * Shows a continue button that calls onDismiss, but only when the version result does not require
 * an app update.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

import com.ali.mahzarpardaz.model.dto.VersionCheckResult

@Composable
fun VersionCheckDismissButton(versionResult: VersionCheckResult, onDismiss: () -> Unit) {
    // When needsAppUpdate is true, nothing is emitted and this button slot stays empty.
    if (!versionResult.needsAppUpdate) {
        Button(onClick = onDismiss) { Text("ادامه", textAlign = TextAlign.Center) }
    }
}
