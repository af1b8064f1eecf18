/*
 * Declares the Retrofit HTTP endpoints the app calls: login, OTP-based registration and password
 * reset, weather and date, bulk car data, provinces and cities, app version, announcements and
 * support tickets. Every call is a suspend function returning Response. An HTTP error status
 * therefore comes back as a value for the caller to check, while network failures still throw.
 * Paths have no leading slash, so they resolve against the path of the configured base URL.
 */
package com.ali.mahzarpardaz.model.remote

import com.ali.mahzarpardaz.model.dto.AllCarsDataResponse
import com.ali.mahzarpardaz.model.dto.Announcement
import com.ali.mahzarpardaz.model.dto.ApiResponse
import com.ali.mahzarpardaz.model.dto.CheckUserResponse
import com.ali.mahzarpardaz.model.dto.CityResponse
import com.ali.mahzarpardaz.model.dto.DataVersionDto
import com.ali.mahzarpardaz.model.dto.DateResponse
import com.ali.mahzarpardaz.model.dto.LoginRequest
import com.ali.mahzarpardaz.model.dto.LoginResponse
import com.ali.mahzarpardaz.model.dto.OtpRequest
import com.ali.mahzarpardaz.model.dto.PaginatedResponse
import com.ali.mahzarpardaz.model.dto.ProvinceResponse
import com.ali.mahzarpardaz.model.dto.RegisterRequest
import com.ali.mahzarpardaz.model.dto.RegisterResponse
import com.ali.mahzarpardaz.model.dto.ResetPasswordRequest
import com.ali.mahzarpardaz.model.dto.SimpleResponse
import com.ali.mahzarpardaz.model.dto.Ticket
import com.ali.mahzarpardaz.model.dto.VerifyOtpRequest
import com.ali.mahzarpardaz.model.dto.VerifyOtpResponse
import com.ali.mahzarpardaz.model.dto.WeatherResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ApiService {
    /**
     * This header belongs to loginApi; the blank line below does not detach it.
     */
    @Headers("Accept: application/json")

    @POST("v1/auth/android-login")
    suspend fun loginApi(@Body request: LoginRequest): Response<LoginResponse>

    @GET("v1/android/weather")
    @Headers("Accept: application/json")
    suspend fun getCurrentWeather(): Response<WeatherResponse>

    @Headers("Accept: application/json")

    @GET("v1/android/date")
    suspend fun getTodayDate(): Response<DateResponse>

    /**
     * Parses the whole body into the DTO in memory; getAllCarsDataStream calls the same path.
     */
    @GET("v1/android/cars/all-data")
    suspend fun getAllCarsData(): Response<ApiResponse<AllCarsDataResponse>>

    @GET("v1/android/cars/all-data")
    @Streaming
    suspend fun getAllCarsDataStream(): Response<ResponseBody>

    @Headers("Accept: application/json")

    @POST("v1/auth/check-user")
    suspend fun checkUser(@Body request: OtpRequest): Response<CheckUserResponse>

    @POST("v1/auth/send-otp")
    @Headers("Accept: application/json")
    suspend fun sendOtp(@Body request: OtpRequest): Response<SimpleResponse>

    @POST("v1/auth/verify-otp")
    @Headers("Accept: application/json")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): Response<VerifyOtpResponse>

    @POST("v1/auth/complete-registration")
    @Headers("Accept: application/json")
    suspend fun completeRegistration(@Body request: RegisterRequest): Response<RegisterResponse>

    /**
     * Unlike most calls here, the list arrives bare, not inside an ApiResponse wrapper.
     */
    @GET("v1/provinces")
    suspend fun getProvinces(): Response<List<ProvinceResponse>>

    /**
     * provinceId is substituted into the path, e.g. 12 gives v1/provinces/12/cities.
     */
    @GET("v1/provinces/{provinceId}/cities")
    suspend fun getCities(@Path("provinceId") provinceId: Int): Response<List<CityResponse>>

    /**
     * Sends the same request body to the same endpoint as sendOtp, just as verifyForgotOtp mirrors
     * verifyOtp.
     */
    @POST("v1/auth/send-otp")
    @Headers("Accept: application/json")
    suspend fun sendForgotOtp(@Body request: OtpRequest): Response<SimpleResponse>

    @POST("v1/auth/verify-otp")
    @Headers("Accept: application/json")
    suspend fun verifyForgotOtp(@Body request: VerifyOtpRequest): Response<VerifyOtpResponse>

    @POST("v1/auth/reset-password-android")
    @Headers("Accept: application/json")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<SimpleResponse>

    // ====================================================================
    // ===== APIهای مربوط به اعلانات و پشتیبانی =====
    // ====================================================================

    @GET("v1/android/app/version")
    suspend fun getAppVersion(): Response<ApiResponse<DataVersionDto>>

    /**
     * page becomes a query parameter, e.g. page 2 gives v1/android/tickets/announcements?page=2.
     */
    @GET("v1/android/tickets/announcements")
    suspend fun getAnnouncements(@Query("page") page: Int): Response<ApiResponse<PaginatedResponse<Announcement>>>

    /**
     * Shares its path with the multipart createTicket below, told apart by GET versus POST. In
     * both multipart calls, a null attachment part is left out of the request.
     */
    @GET("v1/android/tickets")
    suspend fun getTickets(@Query("page") page: Int): Response<ApiResponse<PaginatedResponse<Ticket>>>

    // ارسال تیکت جدید (Multipart)
    @Multipart
    @POST("v1/android/tickets")
    suspend fun createTicket(
        @Part("subject") subject: RequestBody,
        @Part("message") message: RequestBody,
        @Part attachment: MultipartBody.Part?,
    ): Response<SimpleResponse>

    // ارسال پاسخ به تیکت (Multipart)
    @Multipart
    @POST("v1/android/tickets/{id}/reply")
    suspend fun sendTicketReply(
        @Path("id") ticketId: Int,
        @Part("message") message: RequestBody,
        @Part attachment: MultipartBody.Part?,
    ): Response<SimpleResponse>

    // دریافت جزئیات تیکت
    @GET("v1/android/tickets/{id}")
    suspend fun getTicketDetail(
        @Path("id") id: Int,
    ): Response<ApiResponse<Ticket>>
}
