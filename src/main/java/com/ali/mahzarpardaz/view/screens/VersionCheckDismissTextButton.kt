/*
 * A text-style button that calls onDismiss when tapped. Unlike VersionCheckDismissButton it has no
 * update condition, so it is always drawn.
 */
package com.ali.mahzarpardaz.view.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

@Composable
fun VersionCheckDismissTextButton(onDismiss: () -> Unit) {
    TextButton(
        onClick = onDismiss
    ) { Text("بعداً", textAlign = TextAlign.Center) }
}
