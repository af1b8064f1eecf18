/*
 * Tests the share conversion calculator in two ways: on screen, through AppTest's launch and
 * waitForText, and on ShareConversion1405ViewModel alone. The screen test types into the first
 * text field, waits for the result and then the over-limit message, and goes back twice. The rules
 * test runs every case through convert, which sets the type, then the optional total, then the
 * value, and reads uiState straight after.
 */
package com.ali.mahzarpardaz

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.ali.mahzarpardaz.viewModel.calculator.ShareConversion1405ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** J9 as a user runs it: dashboard card, a conversion, a value, the result; back twice. */
class ShareConversionTest : AppTest() {

    @Test
    fun shareToShairShowsResultAndBackReturnsToListThenDashboard() {
        launch(loggedIn = true)
        waitForText("تبدیل سهم").performClick()
        waitForText("سهم به شعیر").performClick()
        // hasSetTextAction matches nodes that accept text input, and onFirst takes the first of
        // them in tree order, which the test uses as the share value field.
        val value = compose.onAllNodes(hasSetTextAction()).onFirst()
        value.performTextInput("250")
        // 250 of the default 1000 shares is a quarter of 96 shair.
        waitForText("۲۴ شعیر")
        // performTextReplacement swaps the whole text, so the field holds 1001 rather than
        // 2501001, which is one share over the default total of 1000.
        value.performTextReplacement("1001")
        waitForText("مقدار سهم نمی‌تواند بیشتر از کل سهام باشد")

        compose.onNodeWithContentDescription("بازگشت").performClick()
        waitForText("دانگ به سهم")
        compose.onNodeWithContentDescription("بازگشت").performClick()
        waitForText("خودرو")
    }
}

/** The view model's six formulas (6 dang = 96 shair = total shares) and its three limits. */
class ShareConversionRulesTest {

    /**
     * JUnit 4 builds a new instance for each test method, so each test starts with a fresh view
     * model, but the calls within one test share its state.
     */
    private val vm = ShareConversion1405ViewModel()

    private fun convert(type: String, value: String, totalShares: String? = null): Double? {
        vm.setConversionType(type)
        totalShares?.let { vm.onTotalSharesChange(it) }
        vm.onValueChange(value)
        return vm.uiState.value.result
    }

    @Test
    fun sixConversions() {
        // One dang is 96 / 6 = 16 shair, so for example 1.5 dang gives 1.5 × 16 = 24 shair, and 3
        // dang of 1000 shares gives 3 / 6 × 1000 = 500 shares.
        assertEquals(24.0, convert("share_to_shair", "250")!!, 1e-9)
        assertEquals(48.0, convert("share_to_shair", "250", totalShares = "500")!!, 1e-9)
        assertEquals(250.0, convert("shair_to_share", "24")!!, 1e-9)
        assertEquals(24.0, convert("dang_to_shair", "1.5")!!, 1e-9)
        assertEquals(500.0, convert("dang_to_share", "3")!!, 1e-9)
        // This value is in Persian digits, so the check also shows that the view model parses
        // them: 24 / 16 = 1.5 dang.
        assertEquals(1.5, convert("shair_to_dang", "۲۴")!!, 1e-9)
        assertEquals(3.0, convert("share_to_dang", "500")!!, 1e-9)
    }

    @Test
    fun limitsAndClearing() {
        // Values at a limit pass; just above it the message replaces the result.
        assertEquals(96.0, convert("share_to_shair", "1000")!!, 1e-9)
        assertNull(convert("share_to_dang", "1001"))
        assertEquals("مقدار سهم نمی‌تواند بیشتر از کل سهام باشد", vm.uiState.value.validationError)
        assertEquals(6.0, convert("shair_to_dang", "96")!!, 1e-9)
        assertNull(convert("shair_to_share", "96.5"))
        assertEquals("مقدار شعیر نمی‌تواند بیشتر از ۹۶ باشد", vm.uiState.value.validationError)
        assertEquals(96.0, convert("dang_to_shair", "6")!!, 1e-9)
        assertNull(convert("dang_to_share", "6.01"))
        assertEquals("مقدار دانگ نمی‌تواند بیشتر از ۶ باشد", vm.uiState.value.validationError)

        // Empty or zero input clears the result; reset keeps only the type.
        convert("dang_to_shair", "2")
        vm.onValueChange("")
        assertNull(vm.uiState.value.result)
        convert("dang_to_shair", "0")
        assertNull(vm.uiState.value.result)
        convert("dang_to_shair", "2")
        vm.resetForm()
        assertNull(vm.uiState.value.result)
        assertEquals("dang_to_shair", vm.uiState.value.conversionType)
    }
}
