/*
 * Immutable snapshot of the fee form: the price digits, the seller and buyer counts, three
 * checkbox flags, and the result, which is null when there is no valid price.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.RealEstateResult1405

data class RealEstateGatei1405UiState(
    val priceInput: String = "",
    val sellers: Int = 1,
    val buyers: Int = 1,
    val estelam1: Boolean = false,
    val estelam2: Boolean = false,
    val estelam3: Boolean = false,
    val result: RealEstateResult1405? = null
)
