/*
 * Combines a DateInfo and a WeatherInfo; HeaderResponse carries it in its data field.
 */
package com.ali.mahzarpardaz.model.dto

data class DashboardData(
    val date: DateInfo,
    val weather: WeatherInfo
)
