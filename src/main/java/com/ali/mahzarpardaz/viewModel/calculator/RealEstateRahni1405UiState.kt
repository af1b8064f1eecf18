/*
 * Form state holding a price string, an extra-person count, one flag and an optional result.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.RealEstateResult1405

data class RealEstateRahni1405UiState(
    val priceInput: String = "",
    val extraPersons: Int = 0,
    val estelam1: Boolean = false,
    val result: RealEstateResult1405? = null
)
