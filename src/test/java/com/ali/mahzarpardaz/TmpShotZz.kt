package com.ali.mahzarpardaz

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.*
import org.junit.Test
import java.io.File

class TmpShotZz : AppTest() {
    private fun shot(s: androidx.test.core.app.ActivityScenario<MainActivity>, name: String) {
        compose.waitForIdle()
        s.onActivity { a ->
            val v = a.window.decorView
            val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            v.draw(Canvas(b))
            File("/tmp/shot_$name.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
    @Test
    fun shots() {
        val s = launch(loggedIn = true)
        waitForText("پیام ها و اخبار").performClick()
        waitForText("نظرسنجی کاربران")
        shot(s, "messages")
        compose.onNodeWithContentDescription("بازگشت").performClick()
        waitForText("خروج")
        compose.onAllNodes(hasClickAction() and !hasText("خروج"))[0].performClick()
        waitForText("تیکت‌های پشتیبانی")
        compose.onNodeWithContentDescription("ایجاد تیکت جدید").performClick()
        waitForText("ارسال تیکت")
        val f = compose.onAllNodes(hasSetTextAction())
        f[0].performTextInput("موضوع آزمایشی")
        f[1].performTextInput("متن آزمایشی")
        shot(s, "create")
        compose.onNodeWithText("ارسال تیکت").performClick()
        compose.waitUntil(20000) { compose.onAllNodes(hasClickAction() and hasText("باز")).fetchSemanticsNodes().isNotEmpty() }
        shot(s, "list")
        compose.onAllNodes(hasClickAction() and hasText("باز"))[0].performClick()
        waitForText("متن آزمایشی")
        compose.onNode(hasSetTextAction()).performTextInput("پاسخ آزمایشی")
        compose.onNodeWithContentDescription("ارسال پاسخ").performClick()
        compose.waitUntil(20000) { compose.onAllNodes(hasText("پاسخ آزمایشی") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        shot(s, "detail")
    }
}
