/*
 * Holds the Compose-observable state of a sign-in flow covering role selection, login,
 * registration with OTP and location, and forgotten-password reset, and drives it by calling
 * ApiService from viewModelScope coroutines. Each public action checks fields locally, sets
 * isLoading, calls the API, then either moves screenState forward or writes errorMessage. The UI
 * reads these fields and writes mobile, password, otpCode and captchaInput directly. Later steps
 * reuse the mobile entered in an earlier step, and every successful OTP send restarts the shared
 * 180-second countdown. A token already held by SessionManager skips straight to DASHBOARD, and a
 * successful login or registration saves a new one there.
 */
package com.ali.mahzarpardaz.viewModel.loginAuth

import android.os.Build
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ali.mahzarpardaz.model.di.SessionManager
import com.ali.mahzarpardaz.model.dto.CityResponse
import com.ali.mahzarpardaz.model.dto.LoginRequest
import com.ali.mahzarpardaz.model.dto.OtpRequest
import com.ali.mahzarpardaz.model.dto.ProvinceResponse
import com.ali.mahzarpardaz.model.dto.RegisterRequest
import com.ali.mahzarpardaz.model.dto.ResetPasswordRequest
import com.ali.mahzarpardaz.model.dto.VerifyOtpRequest
import com.ali.mahzarpardaz.model.remote.ApiService
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both dependencies come through the injected constructor; sessionManager is read once in init and
 * written only after a login response carries a token.
 */
class AuthViewModel @Inject constructor(
    private val apiService: ApiService,
    private val sessionManager: SessionManager // اینجا باید اینجکت بشه
) : ViewModel() {
//حالت اولیه
    var isLoading by mutableStateOf(false)
    /**
     * Only loginUser's catch block writes this; every other failure path in the class writes
     * errorMessage instead.
     */
    var loginError: String? by mutableStateOf(null)
    /**
     * Also carries success text after a password reset or registration. Only resetPassword clears
     * it before starting.
     */
    var errorMessage: String? by mutableStateOf(null)
    /**
     * Starts at ROLE_SELECTION unless init finds a stored token.
     */
    var screenState: AuthScreenState by mutableStateOf(AuthScreenState.ROLE_SELECTION)

    /**
     * Shared by all three flows. sendForgotOtp, loginUser and checkAndSendOtp check its format,
     * but the verify, reset and register calls send it unchecked.
     */
    var mobile: String by mutableStateOf("")
    var password: String by mutableStateOf("")
    var confirmPassword: String by mutableStateOf("")
    var otpCode: String by mutableStateOf("")

    /**
     * Only resetPassword sends these two fields, and nothing compares them locally before they go
     * to the server.
     */
    var newPassword: String by mutableStateOf("")
    var confirmNewPassword: String by mutableStateOf("")
    var isPasswordVisible by mutableStateOf(false)
    var isConfirmPasswordVisible by mutableStateOf(false)

    /**
     * Sent as-is in RegisterRequest. selectRole sets selectedRole but does not write this field.
     */
    var userType: String by mutableStateOf("")
    var selectedRole: UserRole by mutableStateOf(UserRole.NONE)

    var captchaQuestion: String by mutableStateOf("")
    /**
     * The check compares captchaInput to this number's string form, so an answer of "07" fails
     * against 7.
     */
    private var captchaSolution: Int by mutableStateOf(0)
    var captchaInput: String by mutableStateOf("")

    var provinces: List<ProvinceResponse> by mutableStateOf(emptyList())
    var cities: List<CityResponse> by mutableStateOf(emptyList())
    /**
     * Placeholder labels shown until the UI stores a chosen name.
     */
    var selectedProvinceName: String by mutableStateOf("انتخاب استان")
    var selectedCityName: String by mutableStateOf("انتخاب شهر")
    /**
     * completeRegistration converts these with toInt(). An empty or non-numeric value throws
     * there, and its outer catch reports it as a connection error.
     */
    var provinceId : String by mutableStateOf("")
    var cityId : String by mutableStateOf("")

    /**
     * Seconds left on the OTP countdown; startTimer resets it to 180.
     */
    var timeLeft: Int by mutableStateOf(180)
    var isTimerRunning by mutableStateOf(false)
    /**
     * Kept so that restarting the countdown can cancel the loop that is already running.
     */
    private var timerJob: Job? = null

    init {
        // Builds a captcha question before any screen can show one.
        generateMathCaptcha()
        // چک کردن وجود توکن در شروع
        if (!sessionManager.getToken().isNullOrEmpty()) {
            screenState = AuthScreenState.DASHBOARD
        }
    }

    /**
     * Numbers are 1..10, so sums fall in 2..20, products in 1..100, and differences in 0..9.
     * Subtraction always puts the larger number first, so with n1=3 and n2=8 the question shows 8
     * - 3 and the answer is 5, never negative.
     */
    fun generateMathCaptcha() {
        val n1 = (1..10).random()
        val n2 = (1..10).random()
        val op = listOf("+", "-", "*").random()
        when (op) {
            "+" -> { captchaQuestion = "جواب $n1 + $n2 چیست؟"; captchaSolution = n1 + n2 }
            "-" -> { captchaQuestion = "جواب ${maxOf(n1, n2)} - ${minOf(n1, n2)} چیست؟"; captchaSolution = maxOf(n1, n2) - minOf(n1, n2) }
            "*" -> { captchaQuestion = "جواب $n1 × $n2 چیست؟"; captchaSolution = n1 * n2 }
        }
        // Clears the old answer so it is not checked against the new question.
        captchaInput = ""
    }

    // --- ۱. فراموشی رمز عبور ---

    fun sendForgotOtp() {
        // For example, "09123456789" passes, while "+989123456789" or a 10-digit number is
        // rejected before any network call.
        if (mobile.length != 11 || !mobile.startsWith("09")) {
            errorMessage = "شماره موبایل معتبر نیست"
            return
        }

        if (captchaInput != captchaSolution.toString()) {
            errorMessage = "پاسخ سوال امنیتی اشتباه است"
            // A wrong answer replaces the question, so the user must solve a new one before
            // retrying.
            generateMathCaptcha()
            return
        }

        viewModelScope.launch {
            isLoading = true
            try {
                val response = apiService.sendOtp(OtpRequest(mobile, "forgot"))
                // Success needs both an HTTP success and success == true in the body; a 200
                // response with success false is treated as an error.
                if (response.isSuccessful && response.body()?.success == true) {
                    screenState = AuthScreenState.FORGOT_PASSWORD_VERIFY_OTP // هدایت به صفحه کد
                    // The countdown starts only after the SMS is reported sent.
                    startTimer()
                } else {
                    errorMessage = "کاربری با این شماره یافت نشد یا خطا در ارسال پیامک"
                }
            } catch (e: Exception) { errorMessage = "خطا در اتصال به شبکه" }
            finally { isLoading = false }
        }
    }

    /**
     * Does no local checks; it relies on the mobile entered for sendForgotOtp and on the otpCode
     * typed by the user.
     */
    fun verifyForgotCode() {
        viewModelScope.launch {
            isLoading = true
            try {
                // استفاده از همان ApiService مربوط به اعتبارسنجی OTP
                val response = apiService.verifyOtp(VerifyOtpRequest(mobile, otpCode))
                if (response.isSuccessful && response.body()?.success == true) {
                    // Reaching RESET_PASSWORD is the only path by which the UI gets to
                    // resetPassword in this flow.
                    screenState = AuthScreenState.RESET_PASSWORD // هدایت به صفحه تعیین رمز جدید
                } else {
                    errorMessage = "کد وارد شده اشتباه یا منقضی شده است"
                }
            } catch (e: Exception) {
                errorMessage = "خطا در برقراری ارتباط"
            } finally { isLoading = false }
        }
    }

    /**
     * Unlike the OTP calls, success here depends only on the HTTP status; the body is not
     * inspected.
     */
    fun resetPassword() {
        errorMessage = null
        Log.d("DEV_DEBUG", "شروع عملیات تغییر رمز برای: $mobile")

        viewModelScope.launch {
            isLoading = true
            try {
                val request = ResetPasswordRequest(mobile, newPassword, confirmNewPassword)
                Log.d("DEV_DEBUG", "دیتای ارسالی: $mobile") // چک کنید موبایل خالی نباشه

                val response = apiService.resetPassword(request)

                if (response.isSuccessful) {
                    Log.d("DEV_DEBUG", "ایول! موفقیت‌آمیز بود: ${response.body()}")
                    // Returns to LOGIN and reuses errorMessage to show the success text.
                    screenState = AuthScreenState.LOGIN
                    errorMessage = "رمز با موفقیت تغییر کرد"
                } else {
                    // اینجا خطای دقیق هاست رو چاپ می‌کنیم
                    val errorCode = response.code()
                    // errorBody() can be read only once, so the text is kept in a local before
                    // logging.
                    val errorBody = response.errorBody()?.string()
                    Log.e("DEV_DEBUG", "کد خطای سرور: $errorCode")
                    Log.e("DEV_DEBUG", "متن خطای سرور (JSON): $errorBody")

                    errorMessage = "خطا از سمت سرور ($errorCode). لاگ را چک کن."
                }
            } catch (e: Exception) {
                Log.e("DEV_DEBUG", "خطای فاجعه‌بار شبکه: ${e.message}")
                errorMessage = "اتصال برقرار نشد"
            } finally {
                isLoading = false
            }
        }
    }

    // --- ۲. عملیات ورود (Login) ---

    fun loginUser() {
        // Same phone-format and captcha checks as sendForgotOtp, applied before any request is
        // made.
        if (mobile.length != 11 || !mobile.startsWith("09")) {
            errorMessage = "شماره موبایل نامعتبر است"
            return
        }

        if (captchaInput != captchaSolution.toString()) {
            errorMessage = "کپچا اشتباه است"
            generateMathCaptcha()
            return
        }

        viewModelScope.launch {
            isLoading = true
            try {
                // ارسال device_name اجرایی
                val request = LoginRequest(
                    phone = mobile,
                    password = password,
                    deviceName = Build.MODEL // یا هر مقداری که سرور انتظار دارد
                )
                val response = apiService.loginApi(request)

                // A successful response without a token leaves screenState unchanged and shows no
                // message.
                if (response.isSuccessful) {
                    val token = response.body()?.token
                    if (token != null) {
                        // ذخیره توکن
                        sessionManager.saveToken(token)

                        screenState = AuthScreenState.DASHBOARD
                    }
                } else {
                    // 401 is reported as wrong credentials; any other failing status gets a
                    // generic server message.
                    if (response.code() == 401) {
                        errorMessage = "نام کاربری یا رمز عبور اشتباه است"
                    } else {
                        errorMessage = "خطای سرور"
                    }
                }
            } catch (e: Exception) {
                loginError = "خطای شبکه"
            } finally {
                isLoading = false
            }
        }
    }

    // --- ۳. عملیات ثبت‌نام (Registration) ---

    fun checkAndSendOtp() {
        // Registration checks only the phone format here; no captcha is asked in this flow.
        if (mobile.length != 11 || !mobile.startsWith("09")) {
            errorMessage = "شماره موبایل معتبر نیست"
            return
        }

        viewModelScope.launch {
            isLoading = true
            try {
                // استفاده از OtpRequest
                val checkResponse = apiService.checkUser(OtpRequest(mobile, "register"))

                // There are three outcomes. If the number already exists, an error is shown. If
                // the response fails or has success false, the method returns with no message.
                // Otherwise it falls through to sendOtp. isLoading is cleared by hand on the early
                // returns because this coroutine has no finally block.
                if (checkResponse.isSuccessful && checkResponse.body()?.success == true) {
                    if (checkResponse.body()?.exists == true) {
                        errorMessage = "این شماره قبلاً ثبت‌نام کرده است"
                        isLoading = false
                        return@launch
                    }
                } else {
                    isLoading = false
                    return@launch
                }

                // On this path, sendOtp's finally block is what clears isLoading.
                sendOtp()
            } catch (e: Exception) {
                errorMessage = "خطا در سرور"
                isLoading = false
            }
        }
    }

    /**
     * Suspends inside checkAndSendOtp's coroutine rather than launching its own, so its errors and
     * isLoading reset belong to that same run.
     */
    private suspend fun sendOtp() {
        try {
            // استفاده از OtpRequest برای ارسال درخواست
            val otpResponse = apiService.sendOtp(OtpRequest(mobile, "register"))
            if (otpResponse.isSuccessful && otpResponse.body()?.success == true) {
                screenState = AuthScreenState.VERIFY_OTP
                startTimer()
            } else {
                errorMessage = "خطا در ارسال پیامک"
            }
        } catch (e: Exception) { errorMessage = "خطا در شبکه" }
        finally { isLoading = false }
    }

    fun verifyCode() {
        viewModelScope.launch {
            isLoading = true
            try {
                val response = apiService.verifyOtp(VerifyOtpRequest(mobile, otpCode))

                if (response.isSuccessful && response.body()?.success == true) {
                    screenState = AuthScreenState.COMPLETE_INFO
                    // loadProvinces launches a separate coroutine, so isLoading does not cover the
                    // province fetch.
                    loadProvinces()
                } else {
                    errorMessage = "کد وارد شده اشتباه است"
                }
            } catch (e: Exception) { errorMessage = "خطا در اتصال" }
            finally { isLoading = false }
        }
    }

    /**
     * Sets no loading flag. A failed response keeps the previous list, and a null body yields an
     * empty list.
     */
    fun loadProvinces() {
        viewModelScope.launch {
            try {
                val response = apiService.getProvinces()
                if (response.isSuccessful) {
                    provinces = response.body() ?: emptyList()
                }
            } catch (e: Exception) {
                errorMessage = "خطا در دریافت استان‌ها"
            }
        }
    }

    /**
     * Takes the province id as Int, while the selected ids are stored as Strings in provinceId and
     * cityId.
     */
    fun loadCities(pId: Int) {
        viewModelScope.launch {
            try {
                val response = apiService.getCities(pId)
                if (response.isSuccessful) {
                    cities = response.body() ?: emptyList()
                }
            } catch (e: Exception) {
                errorMessage = "خطا در دریافت شهرها"
            }
        }
    }

    /**
     * Only equality is checked, so two empty passwords pass through to the server.
     */
    fun completeRegistration() {
        if (password != confirmPassword) {
            errorMessage = "رمز عبور مطابقت ندارد"
            return
        }

        viewModelScope.launch {
            isLoading = true
            try {
                val request = RegisterRequest(
                    phone = mobile,
                    username = mobile,
                    provinceId = provinceId.toInt(),
                    cityId = cityId.toInt(),
                    userType = userType,
                    registrationSource = "android",
                    password = password,
                    passwordConfirmation = confirmPassword
                )

                val response = apiService.completeRegistration(request)
                // Right after registration it attempts a login. The inner try keeps a login
                // failure from reaching the outer "connection error" message, so any failed
                // auto-login ends on LOGIN with a note that registration worked.
                if (response.isSuccessful) {
                    // ۱. بلافاصله بعد از ثبت‌نام، درخواست لاگین رو به سرور بفرست
                    try {
                        val loginRequest = LoginRequest(
                            phone = mobile,
                            password = password,
                            deviceName = Build.MODEL
                        )
                        val loginResponse = apiService.loginApi(loginRequest)

                        if (loginResponse.isSuccessful) {
                            val token = loginResponse.body()?.token
                            if (token != null) {
                                sessionManager.saveToken(token)
                                screenState = AuthScreenState.DASHBOARD // موفقیت کامل!
                            } else {
                                // لاگین خودکار نشد اما ثبت‌نام شده
                                screenState = AuthScreenState.LOGIN
                                errorMessage = "ثبت‌نام موفق بود. لطفاً وارد شوید."
                            }
                        } else {
                            screenState = AuthScreenState.LOGIN
                            errorMessage = "ثبت‌نام موفق بود. لطفاً وارد شوید."
                        }
                    } catch (e: Exception) {
                        screenState = AuthScreenState.LOGIN
                        errorMessage = "ثبت‌نام موفق بود. لطفاً وارد شوید."
                    }
                } else {
                    errorMessage = "خطا در ثبت‌نام"
                }
            } catch (e: Exception) { errorMessage = "خطای اتصال" }
            finally { isLoading = false }
        }
    }

    // --- ۴. توابع کمکی ---

    fun startTimer() {
        // Resets the displayed time before cancelling the previous job, so a resend always
        // restarts the countdown at 180 rather than continuing the old one.
        timeLeft = 180
        isTimerRunning = true
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            // Runs about 180 one-second steps. Because it lives in viewModelScope, it also stops
            // when the ViewModel is cleared.
            while (timeLeft > 0) {
                delay(1000)
                timeLeft--
            }
            isTimerRunning = false
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds; for example, 125 becomes "02:05" and
     * 180 becomes "03:00".
     */
    fun formatTime(seconds: Int): String {
        val min = seconds / 60
        val sec = seconds % 60
        return String.format("%02d:%02d", min, sec)
    }

    /**
     * Any role choice, including a repeat choice, always leads to the LOGIN screen.
     */
    fun selectRole(role: UserRole) {
        selectedRole = role
        screenState = AuthScreenState.LOGIN
    }
}
