/*
 * Carries the registration form sent to the server. The paired annotations give
 * kotlinx.serialization and Gson the same snake_case JSON keys for camelCase properties, so both
 * libraries produce the same body.
 */
package com.ali.mahzarpardaz.model.dto

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nothing here checks that password and passwordConfirmation match; both are sent as given.
 */
@Serializable
data class RegisterRequest(
    val phone: String,
    val username: String,
    @SerialName("province_id") @SerializedName("province_id") val provinceId: Int,
    @SerialName("city_id") @SerializedName("city_id") val cityId: Int,
    @SerialName("user_type") @SerializedName("user_type") val userType: String,
    @SerialName("registration_source") @SerializedName("registration_source") val registrationSource: String,
    val password: String,
    @SerialName("password_confirmation") @SerializedName("password_confirmation") val passwordConfirmation: String
)
