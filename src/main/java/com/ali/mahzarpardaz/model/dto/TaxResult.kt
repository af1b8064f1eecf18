/*
 * Tax figures with a note and an exemption flag; every field defaults to zero, empty or false.
 */
package com.ali.mahzarpardaz.model.dto

data class TaxResult(
    val tax: Long = 0,
    val price: Long = 0,
    val actualValue: Long = 0,
    val note: String = "",
    val isExempt: Boolean = false
)
