/*
 * Renders one grid cell for the category at index in items, handing ConversionCard a click handler
 * bound to that category.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun LazyGridItemScope.ConversionCategoryGridItem(
    index: Int,
    items: List<ConversionCategory>,
    onCategoryClick: (String, String) -> Unit,
) {
    val category = items[index]
    // Keyed on the callback and the category, so recomposition reuses the same lambda; it passes
    // the title first, then the type.
    val onClick = remember(onCategoryClick, category) { { onCategoryClick(category.title, category.type) } }
    ConversionCard(
        category = category,
        onClick = onClick,
    )
}
