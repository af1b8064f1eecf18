/*
 * Shared base for the Robolectric UI tests. The companion starts a BackendStub on port 8765 before
 * each test class and stops it afterwards, and login posts to that stub directly. launch resets
 * stored state and then opens MainActivity. Tests read the screen through compose, an empty rule
 * that attaches to whatever activity ActivityScenario starts, and through waitForText, which polls
 * the semantics tree instead of sleeping.
 */
package com.ali.mahzarpardaz

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ali.mahzarpardaz.model.di.SessionManager
import com.ali.mahzarpardaz.model.local.AppDatabase
import com.ali.mahzarpardaz.model.repository.OnboardingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.BackendStub
import java.net.HttpURLConnection
import java.net.URL

/**
 * Base of the app's tests: the stand-in backend runs on the app's port for each test class, and
 * [launch] starts MainActivity as the launcher would, after setting the state a test needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    /**
     * createEmptyComposeRule launches no activity of its own, which is what lets launch prepare
     * the database and DataStore before MainActivity starts.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * The DataStore and the Room database are process-wide singletons that outlive one test, so
     * their state is set here explicitly: an empty database, the onboarding flag, and a session
     * token of the demo user when [loggedIn].
     */
    fun launch(onboardingDone: Boolean = true, loggedIn: Boolean = false): ActivityScenario<MainActivity> {
        // Blocks on Dispatchers.IO: Room rejects clearAllTables on the main thread, and both steps
        // must be done before the activity reads them.
        runBlocking(Dispatchers.IO) {
            AppDatabase.getInstance(context).clearAllTables()
            OnboardingManager(context).saveOnboardingStatus(onboardingDone)
        }
        // The token comes from a real login against the stub, so the app starts with a session the
        // backend accepts.
        if (loggedIn) SessionManager(context).saveToken(login(DEMO_PHONE, DEMO_PASSWORD))
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits until a node shows [text] (a substring) and returns the first one. */
    fun waitForText(text: String, timeoutMillis: Long = 20_000): SemanticsNodeInteraction {
        // useUnmergedTree reaches text nested inside merged nodes such as buttons, and substring
        // matching lets callers pass part of a longer label.
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodesWithText(text, substring = true, useUnmergedTree = true).onFirst()
    }

    companion object {
        const val DEMO_PHONE = "09121234567"
        const val DEMO_PASSWORD = "demo1234"

        lateinit var backend: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // login and AuthFlowTest.post address this same port.
            backend = BackendStub.start(8765)
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
        }

        /** Logs in over HTTP as the app does and returns the bearer token. */
        fun login(phone: String, password: String): String {
            val connection = URL("http://127.0.0.1:8765/v1/auth/android-login").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use {
                it.write("""{"phone":"$phone","password":"$password","device_name":"test"}""".toByteArray())
            }
            val body = connection.inputStream.bufferedReader().readText()
            // A status outside 2xx makes inputStream throw. A body with no token field makes !!
            // throw, so either way the test fails here.
            return Regex("\"token\"\\s*:\\s*\"([^\"]+)\"").find(body)!!.groupValues[1]
        }
    }
}
