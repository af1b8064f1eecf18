/*
 * Date decoded by Gson, with the solar day, month and year as separate strings, plus the day name,
 * a holiday flag and an event.
 */
package com.ali.mahzarpardaz.model.dto

import com.google.gson.annotations.SerializedName

/**
 * Every string field is nullable, while isHoliday is a non-null Boolean.
 */
data class DateResponse(
    @SerializedName("solar_day") val solarDay: String?,
    @SerializedName("solar_month") val solarMonth: String?,
    @SerializedName("solar_year") val solarYear: String?,
    @SerializedName("day_name") val dayName: String?,
    @SerializedName("is_holiday") val isHoliday: Boolean,
    @SerializedName("event") val event: String?
)
