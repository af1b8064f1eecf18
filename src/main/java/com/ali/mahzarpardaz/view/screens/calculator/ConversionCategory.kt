/*
 * Holds the title, type string, icon and color that describe one conversion category entry.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class ConversionCategory(
    val title: String,
    val type: String,
    val icon: ImageVector,
    val color: Color
)
