package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.RealEstateResult1405

/**
 * UI state for the 1405 real estate agsati calculator.
 *
 * @property priceInput String typed in the price field.
 * @property makhazInput String typed in the makhaz field.
 * @property extraPersons Selected number of extra persons.
 * @property estelam1 Whether استعلام ۱ is toggled on.
 * @property result Computed result, or null if none.
 */
data class RealEstateAgsati1405UiState(
    val priceInput: String = "",
    val makhazInput: String = "",
    val extraPersons: Int = 0,
    val estelam1: Boolean = false,
    val result: RealEstateResult1405? = null,
)
