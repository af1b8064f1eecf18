/*
 * Plain holder of fee amounts as Long, not marked Serializable, each defaulting to zero when
 * unset.
 */
package com.ali.mahzarpardaz.model.dto

data class PlaqueResult(
    val registrationFee: Long = 0,
    val baseTahrir: Long = 0,
    val extraTahrir: Long = 0,
    val tahrir: Long = 0,
    val valueAdded: Long = 0,
    val electronicRegistration: Long = 0,
    val total: Long = 0
)
