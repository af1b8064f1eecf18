package com.ali.mahzarpardaz

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.ali.mahzarpardaz.common.toPersianNumbers
import com.ali.mahzarpardaz.model.di.SessionManager
import com.ali.mahzarpardaz.model.local.AppDatabase
import com.ali.mahzarpardaz.model.local.ReadMessageEntity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * The dashboard (job J6) through MainActivity on the stand-in backend: header, card navigation,
 * exit dialog, unread state, session expiry and the update dialog.
 */
class DashboardTest : AppTest() {

    @Test
    fun loginShowsHeaderAndCardsNavigateAndReturn() {
        // Launched without the logged-in flag, so the login screen must be filled in first.
        val scenario = launch()
        loginThroughScreen()

        // Header: the stub's date and the weather of the demo user's city, in Persian digits.
        val token = SessionManager(context).getToken()!!
        // Both requests reuse the token that the login stored, and the expected header strings are
        // built from the responses, so the test does not depend on the day or the city.
        val date = get("date", token)
        val weather = get("weather", token)
        // toPersianNumbers converts the whole assembled string, so the dash and spaces between day
        // name, solar day, month and year must match the header exactly.
        waitForText(toPersianNumbers("${date.str("day_name")} - ${date.str("solar_day")} ${date.str("solar_month")} ${date.str("solar_year")}"))
        // Four spaces separate the city from the temperature; any other separator in the header
        // makes this wait fail.
        waitForText(toPersianNumbers("${weather.str("city")}    ${weather.str("temp")}°C"))
        waitForText(weather.str("condition"))

        // The share card opens its screen; home returns, then system back returns as well.
        compose.onNodeWithText("تبدیل سهم").performClick()
        waitForText("تبدیل سهم و دانگ")
        compose.onNodeWithContentDescription("بازگشت به خانه").performClick()
        // The exit label appearing again is the sign that the dashboard is shown.
        waitForText("خروج")
        compose.onNodeWithText("تبدیل سهم").performClick()
        waitForText("تبدیل سهم و دانگ")
        // This time the system back path is used instead of the home icon, checking that both pop
        // the screen.
        pressBack(scenario)
        waitForText("خروج")
        // No node with the share screen's title may remain, so back removed the screen rather than
        // covering it.
        assertTrue(compose.onAllNodesWithText("تبدیل سهم و دانگ").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun exitDialogNoKeepsTheAppAndYesFinishesIt() {
        val scenario = launch(loggedIn = true)
        // The activity is captured once so that isFinishing can be read after the dialog buttons
        // act.
        lateinit var activity: Activity
        scenario.onActivity { activity = it }

        waitForText("خروج").performClick()
        waitForText("آیا از بستن اپلیکیشن اطمینان دارید؟")
        compose.onNodeWithText("خیر").performClick()
        // The wait ends when the dialog title is gone; only then does isFinishing show that "no"
        // left the app open.
        compose.waitUntil { compose.onAllNodesWithText("خروج از اپلیکیشن").fetchSemanticsNodes().isEmpty() }
        assertFalse(activity.isFinishing)

        // The back key opens the same dialog.
        pressBack(scenario)
        waitForText("خروج از اپلیکیشن")
        compose.onNodeWithText("بله").performClick()
        // Finishing happens after the click has been handled, so it is polled with a 5-second
        // limit.
        compose.waitUntil(5_000) { activity.isFinishing }
    }

    @Test
    fun fileLinkWithNoViewerInstalledKeepsTheDashboard() {
        launch(loggedIn = true)
        // An intent that no installed activity resolves now throws, as on a device.
        shadowOf(context as Application).checkActivities(true)
        waitForText("انجام امور وکالت با ما").performClick()
        waitForText("مشاهده فایل").performClick()
        // The viewer button disappearing while the exit label stays shows that the failed launch
        // was handled without leaving the dashboard.
        compose.waitUntil { compose.onAllNodesWithText("مشاهده فایل").fetchSemanticsNodes().isEmpty() }
        waitForText("خروج")
    }

    @Test
    fun messagesCardFollowsReadMarks() {
        val scenario = launch(loggedIn = true)
        // Page 1 is read from the server so the ids marked as read in Room are the same ids the
        // app lists.
        val firstPage = get("tickets/announcements?page=1", SessionManager(context).getToken()!!)
            .getAsJsonObject("data").getAsJsonArray("data").map { it.asJsonObject }
        val ids = firstPage.map { it.get("id").asInt }
        // Nothing read yet: the card turns red once the check has answered.
        compose.waitUntil(20_000) { messagesCardIsRed(scenario) }

        // Opening the messages clears the flag on return.
        compose.onNodeWithText("پیام ها و اخبار").performClick()
        waitForText(firstPage.first().str("title"))
        pressBack(scenario)
        waitForText("خروج")
        // No wait here: the flag must already be cleared once back has been dispatched and the UI
        // is idle.
        assertFalse(messagesCardIsRed(scenario))

        // One announcement of the first page left unread keeps it red after a restart.
        val dao = AppDatabase.getInstance(context).readMessageDao()
        // Every id except the first is written as read with type "announcement", leaving exactly
        // one unread item on page 1.
        runBlocking { ids.drop(1).forEach { dao.markAsRead(ReadMessageEntity(messageId = it, type = "announcement")) } }
        // The dashboard reads its unread state when it starts, so the Room change only shows after
        // a restart.
        val second = restart(scenario)
        compose.waitUntil(20_000) { messagesCardIsRed(second) }

        // All of them read: the card stays blue once everything has loaded.
        runBlocking { dao.markAsRead(ReadMessageEntity(messageId = ids.first(), type = "announcement")) }
        val third = restart(second)
        // A not-red check needs the check to have answered first, otherwise a red that arrives
        // late would pass unnoticed.
        settle()
        assertFalse(messagesCardIsRed(third))
    }

    @Test
    fun expiredSessionReturnsToLogin() {
        val scenario = launch(loggedIn = true)
        waitForText("تعطیل رسمی")

        // The server forgets the token; on the next start the dashboard's calls are answered 401.
        backend.expireTokens()
        val second = restart(scenario)
        waitForText("ورود به حساب کاربری")
        settle()
        // The missing exit label and the cleared token together show that the 401 logged the user
        // out.
        assertTrue(compose.onAllNodesWithText("خروج").fetchSemanticsNodes().isEmpty())
        assertNull(SessionManager(context).getToken())

        // Logging in again leads back to the dashboard. A 401 on a screen opened from it returns
        // to login once the user is back on the dashboard.
        loginThroughScreen()
        waitForText("تعطیل رسمی")
        backend.expireTokens()
        compose.onNodeWithText("پیام ها و اخبار").performClick()
        // Idling lets the messages screen compose and send its request.
        compose.waitUntil(20_000) { compose.waitForIdle(); SessionManager(context).getToken() == null }
        // pressBack uses second because logging in again stayed inside that same activity.
        pressBack(second)
        waitForText("ورود به حساب کاربری")
    }

    @Test
    fun newerAppVersionOrYearOpensTheInfoDialog() {
        // The finally block puts the version back to "19" and the year back to 1405 even when an
        // assertion fails, so later tests start from the defaults.
        try {
            // Same version and year as the app: no dialog.
            val scenario = launch(loggedIn = true)
            waitForText("تعطیل رسمی")
            settle()
            assertTrue(compose.onAllNodesWithText("اطلاعات نسخه").fetchSemanticsNodes().isEmpty())

            // A version above "19" must show only the new-version line, not the year line.
            backend.setAppVersion("20")
            val second = restart(scenario)
            waitForText("اطلاعات نسخه")
            waitForText("نسخه جدید اپلیکیشن در دسترس است.")
            assertTrue(compose.onAllNodesWithText("اطلاعات سال جاری نیاز به به‌روزرسانی دارد.").fetchSemanticsNodes().isEmpty())
            compose.onNodeWithText("متوجه شدم").performClick()
            compose.waitUntil { compose.onAllNodesWithText("اطلاعات نسخه").fetchSemanticsNodes().isEmpty() }

            backend.setAppVersion("19")
            // With the version back at "19", only the year, raised to 1406, differs, so only the
            // year line may appear.
            backend.setYear(1406)
            restart(second)
            waitForText("اطلاعات سال جاری نیاز به به‌روزرسانی دارد.")
            assertTrue(compose.onAllNodesWithText("نسخه جدید اپلیکیشن در دسترس است.").fetchSemanticsNodes().isEmpty())
        } finally {
            backend.setAppVersion("19")
            backend.setYear(1405)
        }
    }

    // ---- helpers ----

    /** Fills the login form with the demo user and answers the math captcha shown. */
    private fun loginThroughScreen() {
        // The Text property is a list of annotated strings, and joining them gives the whole
        // question.
        val question = waitForText("چیست؟").fetchSemanticsNode().config[SemanticsProperties.Text].joinToString("")
        // The regex needs two digit runs around one of -, + or ×, separated by single spaces, and
        // !! fails the test on any other form; "7 × 3" gives a = 7, op = ×, b = 3.
        val (a, op, b) = Regex("(\\d+) ([-+×]) (\\d+)").find(question)!!.destructured
        // The else branch covers ×, so for "7 × 3" the answer is 21.
        val answer = when (op) {
            "+" -> a.toInt() + b.toInt()
            "-" -> a.toInt() - b.toInt()
            else -> a.toInt() * b.toInt()
        }
        compose.onNodeWithText("شماره موبایل").performTextInput(DEMO_PHONE)
        compose.onNodeWithText("رمز عبور").performTextInput(DEMO_PASSWORD)
        compose.onNodeWithText("پاسخ سوال امنیتی").performTextInput(answer.toString())
        compose.onNodeWithText("ورود").performClick()
        waitForText("خروج")
    }

    private fun restart(scenario: ActivityScenario<MainActivity>): ActivityScenario<MainActivity> {
        // Closing the old scenario first destroys its activity; the new launch starts from the
        // persisted session, Room data and backend state.
        scenario.close()
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** The system back key, as the activity receives it. */
    private fun pressBack(scenario: ActivityScenario<MainActivity>) {
        // Dispatching through onBackPressedDispatcher reaches the registered back callbacks just
        // as the system key would, and waitForIdle lets the resulting recomposition finish.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /** Lets the stub's quick answers arrive when a test checks that something did not happen. */
    private fun settle() {
        // Fifteen rounds of 100 ms give about 1.5 s of real time, with idling in between for
        // answers that arrive on other threads.
        repeat(15) {
            Thread.sleep(100)
            compose.waitForIdle()
        }
    }

    /**
     * The messages card's icon circle is tinted red while unread and blue otherwise; one pixel of
     * the circle above the card's title tells which.
     */
    private fun messagesCardIsRed(scenario: ActivityScenario<MainActivity>): Boolean {
        val bounds = waitForText("پیام ها و اخبار").fetchSemanticsNode().boundsInWindow
        var pixel = 0
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            // The whole decor view is drawn into an ARGB bitmap, and the window bounds of the
            // semantics node index into it directly.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The density turns the dp offsets into pixels: with density 2, (8 + 27 + 22) dp is
            // 114 px above the title's top.
            val dp = activity.resources.displayMetrics.density
            // Title top - spacer 8dp - circle radius 27dp gives the centre; 22dp above it is still
            // inside the circle and outside the icon.
            pixel = bitmap.getPixel(bounds.center.x.toInt(), (bounds.top - (8 + 27 + 22) * dp).toInt())
        }
        // The channel comparison decides the colour: an opaque red pixel gives red 255 against
        // blue 0, so true; blue gives false.
        return android.graphics.Color.red(pixel) > android.graphics.Color.blue(pixel)
    }

    private fun get(path: String, token: String): JsonObject {
        // HttpURLConnection runs on the test thread; reading inputStream throws on an error
        // status, so a refused call fails the test.
        val connection = URL("http://127.0.0.1:8765/v1/android/$path").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        return JsonParser.parseString(connection.inputStream.bufferedReader().readText()).asJsonObject
    }

    /**
     * Here get resolves to JsonObject.get, because the class's own get takes two arguments; a key
     * that is absent makes asString fail with an exception.
     */
    private fun JsonObject.str(key: String): String = get(key).asString
}
