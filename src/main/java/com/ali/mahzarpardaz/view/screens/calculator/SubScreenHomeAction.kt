/*
 * Toolbar action that calls onNavigateHome when tapped and shows the icon from
 * shareConversionHomeIcon.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SubScreenHomeAction(onNavigateHome: () -> Unit) {
    IconButton(
        onClick = onNavigateHome,
        content = shareConversionHomeIcon(),
    )
}
