/*
 * Builds the code-entry step of sign-up and its resend control. VerifyOtpScreen binds the code
 * field to authViewModel.otpCode and submits through verifyCode. ResendCode uses isTimerRunning to
 * choose between the remaining time and a resend button. That button reuses checkAndSendOtp, the
 * same call SendOtpScreen makes.
 */
package com.ali.mahzarpardaz.view.screens.loginAuth

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthScreenState
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel

/**
 * Second sign-up step: the code sent to the number, the resend countdown and the way back to edit
 * the number.
 */
@Composable
fun VerifyOtpScreen(authViewModel: AuthViewModel) {
    AuthScaffold("تایید شماره موبایل", authViewModel) {
        // The prompt echoes authViewModel.mobile, so it shows whatever number the first step left
        // in the shared view model.
        Text("کد ارسال شده به ${authViewModel.mobile} را وارد کنید")
        AuthField(authViewModel.otpCode, { authViewModel.otpCode = it }, "کد تایید", KeyboardType.Number)
        AuthButton("تایید کد", authViewModel) { authViewModel.verifyCode() }
        ResendCode(authViewModel) { authViewModel.checkAndSendOtp() }
        TextButton(
            onClick = { authViewModel.openScreen(AuthScreenState.SEND_OTP) },
            content = VerifyOtpScreenLambdas.editMobileButtonContent
        )
    }
}

/**
 * Shows the countdown while the timer runs; once it ends, a button sends a new code (which
 * restarts the timer).
 */
@Composable
internal fun ResendCode(authViewModel: AuthViewModel, resend: () -> Unit) {
    if (authViewModel.isTimerRunning) {
        Text("ارسال مجدد کد تا ${authViewModel.formatTime(authViewModel.timeLeft)}", color = Color.Gray)
    } else {
        // errorMessage is cleared before resending so an old error does not stay beside the new
        // attempt. The button is disabled while isLoading is true, so a second tap cannot start
        // another send.
        TextButton(onClick = {
            authViewModel.errorMessage = null
            resend()
        }, enabled = !authViewModel.isLoading) {
            Text("ارسال مجدد کد")
        }
    }
}
