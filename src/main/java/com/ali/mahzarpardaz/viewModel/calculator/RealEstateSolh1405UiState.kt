/*
 * Holds the form inputs and the computed result; the defaults are an empty price, one seller, one
 * buyer, unchecked boxes and a null result.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import com.ali.mahzarpardaz.model.dto.RealEstateResult1405

data class RealEstateSolh1405UiState(
    val priceInput: String = "",
    val sellers: Int = 1,
    val buyers: Int = 1,

    // چک‌باکس‌های استعلام شناسنامه ملکی
    val estelam1: Boolean = false,
    val estelam2: Boolean = false,
    val estelam3: Boolean = false,

    val result: RealEstateResult1405? = null
)
