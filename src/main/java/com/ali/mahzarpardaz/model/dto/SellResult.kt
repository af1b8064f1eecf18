/*
 * Holds a car sale's charges, total, tax-exemption flag and note, with every field defaulting to
 * zero, false or empty.
 */
package com.ali.mahzarpardaz.model.dto

data class SellResult(
    val carValue: Long = 0L,
    val tax: Long = 0L,
    val registrationFee: Long = 0L,
    val tahrir: Long = 0L,
    val valueAdded: Long = 0L,
    val electronicRegistration: Long = 0L,
    val papers: Long = 0L,
    val total: Long = 0L,
    val isTaxExempt: Boolean = false,
    val note: String = "",
)
