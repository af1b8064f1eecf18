/*
 * Form state for the Ejare calculator: digit-string inputs, 12 months by default, estelam1 off, no
 * result.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.RealEstateResult1405

data class RealEstateEjare1405UiState(
    val ejareInput: String = "",
    val vadiyeInput: String = "",
    val months: Int = 12,
    val estelam1: Boolean = false,
    val result: RealEstateResult1405? = null
)
