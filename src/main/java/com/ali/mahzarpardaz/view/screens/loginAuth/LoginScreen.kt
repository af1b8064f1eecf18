/*
 * Draws the login form and holds the pieces every auth screen is built from: the framed card with
 * its message area, text and password inputs, the math captcha row and the submit button. These
 * pieces keep no state of their own. Every value is read from and written to AuthViewModel's
 * fields, so the view model decides what is typed, which step shows and whether a call is running.
 * The error and login messages are cleared whenever a button starts an action or another step
 * opens, so a message stays with the step that raised it.
 */
package com.ali.mahzarpardaz.view.screens.loginAuth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthScreenState
import com.ali.mahzarpardaz.viewModel.loginAuth.AuthViewModel

/**
 * Mobile, password and the math captcha; the view model checks them and moves to DASHBOARD once
 * the token is saved.
 */
@Composable
fun LoginScreen(authViewModel: AuthViewModel) {
    AuthScaffold("ورود به حساب کاربری", authViewModel) {
        // mobile is shared with the recovery form, so a number typed here is already filled in
        // there.
        AuthField(authViewModel.mobile, { authViewModel.mobile = it }, "شماره موبایل", KeyboardType.Phone)
        // password is the same field the sign-up form fills.
        PasswordField(authViewModel.password, { authViewModel.password = it }, "رمز عبور", authViewModel.isPasswordVisible) {
            authViewModel.isPasswordVisible = !authViewModel.isPasswordVisible
        }
        CaptchaField(authViewModel)
        AuthButton("ورود", authViewModel) { authViewModel.loginUser() }
        // Both links go through openScreen, so a failed login's message does not follow the user
        // to the next step.
        TextButton(onClick = { authViewModel.openScreen(AuthScreenState.FORGOT_PASSWORD_SEND_OTP) }) {
            Text("رمز عبور را فراموش کرده‌اید؟")
        }
        TextButton(onClick = { authViewModel.openScreen(AuthScreenState.SEND_OTP) }) {
            Text("حساب ندارید؟ ثبت‌نام کنید")
        }
    }
}

/**
 * Messages belong to the step that raised them, so moving to another step clears them.
 */
internal fun AuthViewModel.openScreen(state: AuthScreenState) {
    errorMessage = null
    loginError = null
    screenState = state
}

/**
 * The common frame of the auth screens: right-to-left, logo, a white rounded card with the title,
 * the fields, and the view model's messages below them.
 */
@Composable
internal fun AuthScaffold(title: String, authViewModel: AuthViewModel, content: @Composable ColumnScope.() -> Unit) {
    // Right-to-left here covers every auth screen, since they all draw through this frame.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).systemBarsPadding()
                .verticalScroll(rememberScrollState()).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The logo is decorative, so it has no content description.
            Image(painterResource(R.drawable.mahzar), contentDescription = null, modifier = Modifier.size(96.dp))
            Card(
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The explicit fontSize and fontWeight override those of headlineMedium, so
                    // the title is 20sp bold.
                    Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                    // content runs in this card's ColumnScope, so the 12dp spacing and centring
                    // also apply to the caller's fields.
                    content()
                    // errorMessage also carries the notices (password changed, please log in);
                    // loginError is the network failure of login.
                    listOfNotNull(authViewModel.errorMessage, authViewModel.loginError).forEach {
                        // When both are set, errorMessage is listed first. With neither set,
                        // nothing is drawn here.
                        Text(it, color = Color(0xFFD32F2F), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
        }
    }
}

@Composable
internal fun AuthField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null
) {
    // keyboardType only picks the on-screen keyboard; it does not filter what is typed or pasted.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransformation,
        trailingIcon = trailingIcon,
        shape = RoundedCornerShape(12.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = Color.White,
            unfocusedContainerColor = Color.White,
            focusedBorderColor = MaterialTheme.colorScheme.primary,
            unfocusedBorderColor = Color(0xFFD1D1D1)
        )
    )
}

/**
 * A password field whose eye icon flips the given visibility flag of the view model.
 */
@Composable
internal fun PasswordField(value: String, onValueChange: (String) -> Unit, label: String, visible: Boolean, onToggle: () -> Unit) {
    // Arguments are positional: keyboard type, then the masking transformation. The trailing
    // lambda becomes the trailingIcon slot.
    AuthField(
        value, onValueChange, label, KeyboardType.Password,
        if (visible) VisualTransformation.None else PasswordVisualTransformation()
    ) {
        IconButton(onClick = onToggle) {
            // The icon shows the action, not the state: a visible password offers VisibilityOff to
            // hide it.
            Icon(
                if (visible) Icons.Default.VisibilityOff else Icons.Default.Visibility,
                contentDescription = if (visible) "پنهان کردن رمز" else "نمایش رمز"
            )
        }
    }
}

/**
 * The math question, a button for a new question and the answer field.
 */
@Composable
internal fun CaptchaField(authViewModel: AuthViewModel) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the question take the free width, so the refresh button stays at the end
        // edge.
        Text(authViewModel.captchaQuestion, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        IconButton(onClick = { authViewModel.generateMathCaptcha() }) {
            Icon(Icons.Default.Refresh, contentDescription = "سوال جدید")
        }
    }
    // The answer is kept as a string in captchaInput. The Number keyboard does not stop other
    // characters.
    AuthField(authViewModel.captchaInput, { authViewModel.captchaInput = it }, "پاسخ سوال امنیتی", KeyboardType.Number)
}

/**
 * Clears the previous messages, then runs the action; disabled with a spinner while loading.
 */
@Composable
internal fun AuthButton(text: String, authViewModel: AuthViewModel, onClick: () -> Unit) {
    // Messages are cleared before onClick, so any message the action sets right away survives. The
    // button is disabled while isLoading, which stops a second submit during a call.
    Button(
        onClick = {
            authViewModel.errorMessage = null
            authViewModel.loginError = null
            onClick()
        },
        enabled = !authViewModel.isLoading,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp)
    ) {
        // The spinner replaces the label while loading.
        if (authViewModel.isLoading) CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
        else Text(text, modifier = Modifier.padding(vertical = 6.dp))
    }
}
