/*
 * Drives the authentication screens by their visible labels. fill clears a field found by its
 * label and types into it, and waitForText blocks until the expected message appears. The private
 * login solves the captcha shown on screen each time. All tests share the class's BackendStub and
 * the demo user, so the recovery test restores the demo password in a finally block, and sign-up
 * reads the issued code from backend.lastOtp.
 */
package com.ali.mahzarpardaz

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.ali.mahzarpardaz.model.di.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/**
 * Onboarding, login, sign-up and password recovery (jobs J2-J5) through MainActivity on the
 * stand-in backend, with the error paths AuthViewModel checks.
 */
class AuthFlowTest : AppTest() {

    @Test
    fun onboardingLeadsToAuthFlowAndNextLaunchStartsThere() {
        // onboardingDone = false overwrites the saved flag, so the first onboarding page shows.
        val scenario = launch(onboardingDone = false)
        waitForText("سلام خوش اومدی")
        // Next walks the five pages; the last one offers get started instead of skip.
        listOf("دقیق و آسون", "کامل", "جستجو راحت", "1395").forEach { title ->
            compose.onNodeWithText(context.getString(R.string.next)).performClick()
            // waitForIdle lets the page change settle before the next title is searched for.
            compose.waitForIdle()
            waitForText(title)
        }
        assertTrue(compose.onAllNodesWithText(context.getString(R.string.skip)).fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText(context.getString(R.string.get_started)).performClick()
        waitForText("ورود به حساب کاربری")

        // The flag is saved: a new launch goes straight to the auth flow.
        scenario.close()
        // ActivityScenario.launch is called directly, not launch(), so the flag saved by the click
        // above is left as it is.
        val second = ActivityScenario.launch(MainActivity::class.java)
        waitForText("ورود به حساب کاربری")
        assertTrue(compose.onAllNodesWithText("سلام خوش اومدی").fetchSemanticsNodes().isEmpty())
        second.close()

        // Skip on the first page finishes onboarding as well.
        launch(onboardingDone = false)
        waitForText("سلام خوش اومدی")
        compose.onNodeWithText(context.getString(R.string.skip)).performClick()
        waitForText("ورود به حساب کاربری")
    }

    @Test
    fun loginChecksMobileCaptchaAndPasswordThenReachesDashboard() {
        launch()
        waitForText("ورود به حساب کاربری")
        // The captcha answer is still empty here, yet the test expects the mobile message, so the
        // mobile check has to report first.
        fill("شماره موبایل", "0912123")
        fill("رمز عبور", DEMO_PASSWORD)
        compose.onNodeWithText("ورود").performClick()
        waitForText("شماره موبایل نامعتبر است")

        // A wrong answer is refused, and a new question starts with an empty answer field.
        fill("شماره موبایل", DEMO_PHONE)
        fill("پاسخ سوال امنیتی", "101")
        compose.onNodeWithText("ورود").performClick()
        waitForText("کپچا اشتباه است")
        assertEquals("", answerField())

        // Wrong password: the server answers 401.
        login(DEMO_PHONE, "wrong-pass")
        waitForText("نام کاربری یا رمز عبور اشتباه است")

        login(DEMO_PHONE, DEMO_PASSWORD)
        waitForText("خروج")
        // The token check proves the session was stored, not only that the dashboard's exit label
        // is visible.
        assertNotNull(SessionManager(context).getToken())
    }

    @Test
    fun signUpWithOtpCompletesInfoAndLogsIn() {
        val phone = "09351112233"
        launch()
        waitForText("حساب ندارید؟").performClick()
        waitForText("ارسال کد تایید")
        // One field gets three attempts: ten digits without the leading 0, the already registered
        // demo number, then a new number. fill clears the field before each one.
        fill("شماره موبایل", "9351112233")
        compose.onNodeWithText("ارسال کد تایید").performClick()
        waitForText("شماره موبایل معتبر نیست")
        fill("شماره موبایل", DEMO_PHONE)
        compose.onNodeWithText("ارسال کد تایید").performClick()
        waitForText("این شماره قبلاً ثبت‌نام کرده است")

        fill("شماره موبایل", phone)
        compose.onNodeWithText("ارسال کد تایید").performClick()
        waitForText("ارسال مجدد کد تا")
        fill("کد تایید", "00000")
        compose.onNodeWithText("تایید کد").performClick()
        waitForText("کد وارد شده اشتباه است")
        // lastOtp returns the code the stub issued for this number. If it is null, fill's !! fails
        // the test.
        fill("کد تایید", backend.lastOtp(phone))
        compose.onNodeWithText("تایید کد").performClick()

        // Provinces come with the form; choosing one loads its cities.
        waitForText("انتخاب استان").performClick()
        waitForText("اصفهان").performClick()
        waitForText("انتخاب شهر").performClick()
        waitForText("کاشان").performClick()
        compose.onNodeWithText("کاربر عادی").performClick()
        fill("رمز عبور", "newpass1")
        fill("تکرار رمز عبور", "newpass2")
        compose.onNodeWithText("تکمیل ثبت‌نام").performClick()
        waitForText("رمز عبور مطابقت ندارد")

        // Matching passwords register the user and log in by themselves.
        fill("تکرار رمز عبور", "newpass1")
        compose.onNodeWithText("تکمیل ثبت‌نام").performClick()
        waitForText("خروج")
        assertNotNull(SessionManager(context).getToken())
    }

    @Test
    fun forgotPasswordSetsNewPasswordAndOldOneFails() {
        // The demo password is restored in finally, even if an assertion fails midway; the other
        // tests log in with DEMO_PASSWORD.
        try {
            launch()
            // Close returns to login at any step.
            waitForText("رمز عبور را فراموش کرده‌اید؟").performClick()
            waitForText("بازگشت به ورود").performClick()
            waitForText("رمز عبور را فراموش کرده‌اید؟").performClick()

            fill("شماره موبایل", DEMO_PHONE)
            // The recovery form has its own captcha, solved from the question on screen.
            fill("پاسخ سوال امنیتی", captchaAnswer())
            compose.onNodeWithText("ارسال کد بازیابی").performClick()
            waitForText("کد ارسال شده به")
            fill("کد تایید", backend.lastOtp(DEMO_PHONE))
            compose.onNodeWithText("تایید کد").performClick()
            waitForText("رمز عبور جدید")
            fill("رمز عبور جدید", "fresh5678")
            fill("تکرار رمز عبور جدید", "fresh5678")
            compose.onNodeWithText("تغییر رمز عبور").performClick()
            waitForText("رمز با موفقیت تغییر کرد")

            // Back on login: the old password is refused, the new one logs in.
            login(DEMO_PHONE, DEMO_PASSWORD)
            waitForText("نام کاربری یا رمز عبور اشتباه است")
            login(DEMO_PHONE, "fresh5678")
            waitForText("خروج")
        } finally {
            restoreDemoPassword()
        }
    }

    /** Fills the login form (the mobile may already be there) with a correct captcha answer. */
    private fun login(phone: String, password: String) {
        // fill clears each field first, so a mobile left from an earlier attempt is replaced
        // rather than appended to.
        fill("شماره موبایل", phone)
        fill("رمز عبور", password)
        fill("پاسخ سوال امنیتی", captchaAnswer())
        compose.onNodeWithText("ورود").performClick()
    }

    private fun fill(label: String, text: String?) {
        // Clearing first makes fill replace the field's content instead of adding to it.
        compose.onNodeWithText(label).performTextClearance()
        compose.onNodeWithText(label).performTextInput(text!!)
    }

    /**
     * Reads EditableText, the typed content, not the label text the node was found by.
     */
    private fun answerField(): String =
        compose.onNodeWithText("پاسخ سوال امنیتی").fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    /** Solves the math question shown, e.g. "جواب 7 - 3 چیست؟". */
    private fun captchaAnswer(): String {
        // A node's Text semantics can hold several strings, so they are joined before matching.
        val question = waitForText("چیست؟").fetchSemanticsNode().config[SemanticsProperties.Text].joinToString("")
        // Takes the first number, one of + - ×, and a second number, separated by single spaces.
        // For example, "7 - 3" gives a = 7, op = "-", b = 3 and the answer 4. × is the only
        // operator that reaches the else branch.
        val (a, op, b) = Regex("(\\d+) ([-+×]) (\\d+)").find(question)!!.destructured
        return when (op) {
            "+" -> a.toInt() + b.toInt()
            "-" -> a.toInt() - b.toInt()
            else -> a.toInt() * b.toInt()
        }.toString()
    }

    /** Other tests of this class log in as the demo user, so its password is set back over HTTP. */
    private fun restoreDemoPassword() {
        // Replays the forgot-password path over HTTP: ask for a code, confirm it with lastOtp,
        // then set DEMO_PASSWORD again.
        post("send-otp", """{"phone":"$DEMO_PHONE","mode":"forgot"}""")
        post("verify-otp", """{"phone":"$DEMO_PHONE","code":"${backend.lastOtp(DEMO_PHONE)}"}""")
        post("reset-password-android", """{"phone":"$DEMO_PHONE","password":"$DEMO_PASSWORD","password_confirmation":"$DEMO_PASSWORD"}""")
    }

    private fun post(path: String, json: String) {
        val connection = URL("http://127.0.0.1:8765/v1/auth/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        // Reading responseCode completes the request, and any status other than 200 fails the
        // test.
        assertEquals(200, connection.responseCode)
    }
}
