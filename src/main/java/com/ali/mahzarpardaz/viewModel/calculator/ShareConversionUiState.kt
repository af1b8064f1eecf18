/*
 * Keeps the inputs as raw strings. The result and the error stay null until calculated.
 */
package com.ali.mahzarpardaz.viewModel.calculator

data class ShareConversionUiState(
    val conversionType: String = "",
    val inputValue: String = "",
    val totalSharesInput: String = "1000",
    val result: Double? = null,
    val validationError: String? = null,
)
