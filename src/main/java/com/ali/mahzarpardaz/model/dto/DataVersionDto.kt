/*
 * Version metadata decoded by Gson, whose SerializedName keys map snake_case JSON names onto the
 * camelCase fields.
 */
package com.ali.mahzarpardaz.model.dto

import com.google.gson.annotations.SerializedName

data class DataVersionDto(
    @SerializedName("data_version") val dataVersion: Int,
    @SerializedName("app_version") val appVersion: String,
    @SerializedName("year") val year: Int,
    @SerializedName("updated_at") val updatedAt: String
)
