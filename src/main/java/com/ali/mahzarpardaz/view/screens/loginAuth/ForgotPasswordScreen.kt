/*
 * Draws password recovery on the shared auth frame, choosing the fields from screenState and
 * wiring each step's button to its view model call. This composable only reads screenState; the
 * view model advances it. The close button under the steps shows in every state.
 */
package com.ali.mahzarpardaz.view.screens.loginAuth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthScreenState
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel

/**
 * Password recovery in three steps picked by screenState: mobile and captcha, the code, then the
 * new password twice. resetPassword returns to LOGIN with the success text; onClose goes back to
 * LOGIN at any step.
 */
@Composable
fun ForgotPasswordScreen(authViewModel: AuthViewModel, onClose: () -> Unit) {
    AuthScaffold("بازیابی رمز عبور", authViewModel) {
        // Any other state draws no step, leaving only the close button.
        when (authViewModel.screenState) {
            AuthScreenState.FORGOT_PASSWORD_SEND_OTP -> {
                AuthField(authViewModel.mobile, { authViewModel.mobile = it }, "شماره موبایل", KeyboardType.Phone)
                CaptchaField(authViewModel)
                AuthButton("ارسال کد بازیابی", authViewModel) { authViewModel.sendForgotOtp() }
            }
            AuthScreenState.FORGOT_PASSWORD_VERIFY_OTP -> {
                // Shows the mobile typed in the first step, which is the same field the login form
                // uses.
                Text("کد ارسال شده به ${authViewModel.mobile} را وارد کنید")
                AuthField(authViewModel.otpCode, { authViewModel.otpCode = it }, "کد تایید", KeyboardType.Number)
                AuthButton("تایید کد", authViewModel) { authViewModel.verifyForgotCode() }
                // Resending repeats the first step's call, sendForgotOtp.
                ResendCode(authViewModel) { authViewModel.sendForgotOtp() }
            }
            AuthScreenState.RESET_PASSWORD -> {
                // These reuse the visibility flags of the login and sign-up forms, so a flag left
                // on there also shows this password.
                PasswordField(authViewModel.newPassword, { authViewModel.newPassword = it }, "رمز عبور جدید", authViewModel.isPasswordVisible) {
                    authViewModel.isPasswordVisible = !authViewModel.isPasswordVisible
                }
                PasswordField(authViewModel.confirmNewPassword, { authViewModel.confirmNewPassword = it }, "تکرار رمز عبور جدید", authViewModel.isConfirmPasswordVisible) {
                    authViewModel.isConfirmPasswordVisible = !authViewModel.isConfirmPasswordVisible
                }
                AuthButton("تغییر رمز عبور", authViewModel) { authViewModel.resetPassword() }
            }
            else -> {}
        }
        // errorMessage is cleared before leaving, so a recovery step's message is not carried onto
        // the login screen.
        TextButton(onClick = {
            authViewModel.errorMessage = null
            onClose()
        }) {
            Icon(Icons.Default.Close, contentDescription = null)
            Text("بازگشت به ورود")
        }
    }
}
