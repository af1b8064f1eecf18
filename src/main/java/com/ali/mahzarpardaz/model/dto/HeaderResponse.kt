/*
 * Outer wrapper whose data field holds the DashboardData with its date and weather.
 */
package com.ali.mahzarpardaz.model.dto

data class HeaderResponse(
    val data: DashboardData
)
