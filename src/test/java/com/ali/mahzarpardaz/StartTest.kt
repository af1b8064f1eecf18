/*
 * Launches the app as on a fresh install and waits for the two greeting lines of the first
 * onboarding page. It then draws the activity's whole window into a bitmap and saves it as a PNG
 * at the path in the screenshot system property.
 */
package com.ali.mahzarpardaz

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import java.io.File

/**
 * Starts the app as the launcher does on a fresh install, with the backend stand-in running; the
 * first onboarding page shows. It is also the README's start command: the screen is written as a
 * PNG to the printed path (-Dscreenshot=FILE chooses it).
 */
class StartTest : AppTest() {

    @Test
    fun freshInstallShowsFirstOnboardingPage() {
        val scenario = launch(onboardingDone = false)
        waitForText("سلام خوش اومدی")
        waitForText("اینجا محضر پرداز است")
        // waitForIdle lets pending recomposition finish before the window is drawn.
        compose.waitForIdle()

        val file = File(System.getProperty("screenshot")).absoluteFile
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screen written to $file")
    }
}
