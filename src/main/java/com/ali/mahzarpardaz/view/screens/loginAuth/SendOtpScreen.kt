/*
 * Renders the mobile-entry step of sign-up inside AuthScaffold. The field writes straight into
 * authViewModel.mobile, the main button hands off to checkAndSendOtp, and the text button switches
 * the shared view model back to the login screen.
 */
package com.ali.mahzarpardaz.view.screens.loginAuth

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthScreenState
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel

/**
 * First sign-up step: the number is checked and, when it is new, the code is sent and the view
 * model moves to VERIFY_OTP.
 */
@Composable
fun SendOtpScreen(authViewModel: AuthViewModel) {
    AuthScaffold("ثبت‌نام", authViewModel) {
        Text("شماره موبایل خود را وارد کنید تا کد تایید برایتان پیامک شود")
        // The field is two-way bound: every keystroke assigns authViewModel.mobile, the same value
        // VerifyOtpScreen later shows in its prompt.
        AuthField(authViewModel.mobile, { authViewModel.mobile = it }, "شماره موبایل", KeyboardType.Phone)
        AuthButton("ارسال کد تایید", authViewModel) { authViewModel.checkAndSendOtp() }
        TextButton(onClick = { authViewModel.openScreen(AuthScreenState.LOGIN) }) {
            Text("قبلاً ثبت‌نام کرده‌اید؟ ورود")
        }
    }
}
