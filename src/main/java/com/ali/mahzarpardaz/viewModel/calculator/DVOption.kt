package com.ali.mahzarpardaz.viewModel.calculator

/**
 * Pairs the label shown for an option with its numeric value.
 */
data class DVOption(
    val label: String, // "تولید داخل (شمسی)" or "وارداتی (میلادی)"
    val value: Int // 1 or 0
)
