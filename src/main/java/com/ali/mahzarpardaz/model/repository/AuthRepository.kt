/*
 * Passes a registration request straight to ApiService and returns the raw Retrofit Response, so
 * callers must check success and body themselves.
 */
package com.ali.mahzarpardaz.model.repository

import com.ali.mahzarpardaz.model.dto.RegisterRequest
import com.ali.mahzarpardaz.model.dto.RegisterResponse
import com.ali.mahzarpardaz.model.remote.ApiService
import retrofit2.Response

class AuthRepository(
    private val apiService: ApiService
) {
    suspend fun completeRegistration(request: RegisterRequest): Response<RegisterResponse> {
        return apiService.completeRegistration(request)
    }

}
