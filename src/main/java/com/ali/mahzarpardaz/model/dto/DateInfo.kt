/*
 * The date part of DashboardData: a solar date string, a holiday flag and an event that may be
 * null.
 */
package com.ali.mahzarpardaz.model.dto

data class DateInfo(
    val solar: String,
    val is_holiday: Boolean,
    val event: String?
)
