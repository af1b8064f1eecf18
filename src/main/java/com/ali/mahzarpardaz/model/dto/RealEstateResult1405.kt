package com.ali.mahzarpardaz.model.dto

// مدل خروجی محاسبات

data class RealEstateResult1405(
    val documentPrice: Double,
    val makhazPrice: Double = 0.0,
    val sabt: Double,
    val tahrir: Double,
    val afzode: Double,
    val estelamRegister: Double,
    val electronic: Double,
    val total: Double
)
