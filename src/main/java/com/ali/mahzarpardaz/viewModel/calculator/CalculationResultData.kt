/*
 * Holds the result of one calculation: its fee amounts, the total, a tax-exemption flag, a note
 * and extra labelled details.
 */
package com.ali.mahzarpardaz.viewModel.calculator

/**
 * Every field has a default, so a result can be built with no arguments or with only some fields
 * named.
 */
data class CalculationResultData(
    val type: String = "",
    val carValue: Double = 0.0,
    val tax: Double = 0.0,
    val registrationFee: Double = 0.0,
    val tahrir: Double = 0.0,
    val valueAdded: Double = 0.0,
    val electronicRegistration: Double = 0.0,
    val cadastreRegistration: Double = 0.0,
    val papers: Double = 0.0,
    val total: Double = 0.0,
    val isTaxExempt: Boolean = false,
    val note: String = "",
    val details: Map<String, String> = emptyMap()
)
