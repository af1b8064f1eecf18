/*
 * Holds the title, icon and color that describe one real estate category item.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class RealEstateCategoryItem(
    val title: String,
    val icon: ImageVector,
    val color: Color
)
