/*
 * Checks the real-estate fee calculators in two ways: RealEstateTest taps from the dashboard into
 * the settlement form and reads the formatted total, while RealEstateRulesTest drives each 1405
 * view model directly. Input strings go through the change handlers, and uiState.value.result is
 * read straight afterwards, so every handler recomputes the result at once. Results are compared
 * field by field in a fixed order with a tolerance of 0.01. A null result is expected when the
 * required amount is zero or empty, and in the instalment form until both amounts are given.
 */
package com.ali.mahzarpardaz

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ali.mahzarpardaz.model.dto.RealEstateResult1405
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateAgsati1405ViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateEjare1405ViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateGatei1405ViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateRahni1405ViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateSolh1405ViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** J8 as a user runs it: dashboard card, category list, a form, the total on screen. */
class RealEstateTest : AppTest() {

    @Test
    fun settlementFormShowsTotalAndOtherCategoriesComeSoon() {
        val scenario = launch(loggedIn = true)
        waitForText("املاک (غیر منقول)").performClick()
        waitForText("صلح").performClick()
        // The form's single text field takes plain Latin digits.
        compose.onNode(hasSetTextAction()).performTextInput("20000000")
        // 21,789,000 fee + 10 % VAT + 18,000 registration + 300,000 (worked out in the rules below).
        waitForText("۲۴,۲۸۵,۹۰۰ تومان")

        // Back returns to the list first; a category without a form shows coming soon; home leaves.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("هبه").performClick()
        waitForText("به زودی")
        compose.onNodeWithContentDescription("بازگشت به خانه").performClick()
        // The car card's label shows that home went back to the dashboard.
        waitForText("خودرو")
    }
}

/**
 * The five real-estate view models' formulas as written, worked out by hand. Each result is
 * checked as [documentPrice, makhazPrice, sabt, tahrir, afzode, estelamRegister, electronic, total].
 */
class RealEstateRulesTest {

    private fun assertResult(result: RealEstateResult1405?, vararg expected: Double) {
        // A null result fails here with an exception, and only as many fields are compared as
        // there are expected values.
        val r = result!!
        val actual = listOf(r.documentPrice, r.makhazPrice, r.sabt, r.tahrir, r.afzode, r.estelamRegister, r.electronic, r.total)
        // The index in the message names the failing field in the order listed above.
        expected.forEachIndexed { i, e -> assertEquals("field $i", e, actual[i], 0.01) }
    }

    @Test
    fun gateiTiersAndSurcharges() {
        val vm = RealEstateGatei1405ViewModel()
        // Upper bound of the fixed first tier, and of the second tier (Persian digits, separators).
        vm.onPriceChange("2000000")
        // Total = tahrir + 10 % afzode + sabt + inquiry + 300,000: 4,725,000 + 472,500 + 1,800 + 0
        // + 300,000 = 5,499,300; sabt is 0.09 % of the price.
        assertResult(vm.uiState.value.result, 2e6, 0.0, 1_800.0, 4_725_000.0, 472_500.0, 0.0, 300_000.0, 5_499_300.0)
        vm.onPriceChange("۱۰,۰۰۰,۰۰۰")
        // Persian digits and comma separators are stored normalised to plain digits.
        assertEquals("10000000", vm.uiState.value.priceInput)
        assertResult(vm.uiState.value.result, 1e7, 0.0, 9_000.0, 14_229_000.0, 1_422_900.0, 0.0, 300_000.0, 15_960_900.0)
        vm.onPriceChange("10001000")
        // The 1,000 above the second tier's bound add 756 to the fee.
        assertEquals(14_229_756.0, vm.uiState.value.result!!.tahrir, 0.01)
        vm.onPriceChange("2000000000")
        assertEquals(118_044_000.0, vm.uiState.value.result!!.tahrir, 0.01)

        // Three inquiries (810,000 each, the first also 600,000 untaxed) and 3 extra persons.
        vm.onPriceChange("100000000")
        vm.onSellersChange(2)
        vm.onBuyersChange(3)
        vm.onEstelam1Change(true)
        vm.onEstelam2Change(true)
        vm.onEstelam3Change(true)
        // Two sellers and three buyers count as 3 extra persons: 59,649,000 + 5,964,900 + 90,000 +
        // 600,000 + 300,000 = 66,603,900.
        assertResult(vm.uiState.value.result, 1e8, 0.0, 90_000.0, 59_649_000.0, 5_964_900.0, 600_000.0, 300_000.0, 66_603_900.0)

        vm.onPriceChange("0")
        assertNull(vm.uiState.value.result)
        vm.onPriceChange("5")
        vm.resetForm()
        // resetForm clears a result that was non-null for "5".
        assertNull(vm.uiState.value.result)
    }

    @Test
    fun solhTiersAndSurcharges() {
        val vm = RealEstateSolh1405ViewModel()
        vm.onPriceChange("20000000")
        assertResult(vm.uiState.value.result, 2e7, 0.0, 18_000.0, 21_789_000.0, 2_178_900.0, 0.0, 300_000.0, 24_285_900.0)
        vm.onPriceChange("1000000000")
        assertEquals(104_544_000.0, vm.uiState.value.result!!.tahrir, 0.01)
        vm.onPriceChange("1000010000")
        // The 10,000 above 1,000,000,000 add 135 to the fee.
        assertEquals(104_544_135.0, vm.uiState.value.result!!.tahrir, 0.01)

        vm.onPriceChange("20000000")
        vm.onSellersChange(3)
        vm.onBuyersChange(2)
        vm.onEstelam1Change(true)
        // The fee rises by 1,410,000 over the base 21,789,000: 810,000 for the inquiry plus
        // 600,000 for the 3 persons beyond two, at 200,000 each.
        assertResult(vm.uiState.value.result, 2e7, 0.0, 18_000.0, 23_199_000.0, 2_319_900.0, 600_000.0, 300_000.0, 26_436_900.0)
        // The second and third inquiries add only their taxed 810,000.
        vm.resetForm()
        vm.onPriceChange("20000000")
        vm.onEstelam2Change(true)
        vm.onEstelam3Change(true)
        // 23,409,000 − 21,789,000 = 1,620,000, that is 2 × 810,000, and estelamRegister stays 0.
        assertResult(vm.uiState.value.result, 2e7, 0.0, 18_000.0, 23_409_000.0, 2_340_900.0, 0.0, 300_000.0, 26_067_900.0)

        vm.onPriceChange("")
        assertNull(vm.uiState.value.result)
    }

    @Test
    fun ejareTiersMonthsAndInquiry() {
        val vm = RealEstateEjare1405ViewModel()
        // 5,000,000 × 12 months + 100,000,000 deposit = 160,000,000.
        vm.onEjareChange("5000000")
        vm.onVadiyeChange("100000000")
        // For rent, sabt is 1 % of the combined value: 160,000,000 gives 1,600,000.
        assertResult(vm.uiState.value.result, 1.6e8, 0.0, 1_600_000.0, 21_763_000.0, 2_176_300.0, 0.0, 300_000.0, 25_839_300.0)
        vm.onEstelam1Change(true)
        // The inquiry adds 810,000 to the fee, so 10 % more VAT, and 600,000 untaxed: 22,573,000 +
        // 2,257,300 + 1,600,000 + 600,000 + 300,000 = 27,330,300.
        assertResult(vm.uiState.value.result, 1.6e8, 0.0, 1_600_000.0, 22_573_000.0, 2_257_300.0, 600_000.0, 300_000.0, 27_330_300.0)

        vm.resetForm()
        vm.onVadiyeChange("2000000")
        // With no rent, the deposit alone, 2,000,000, is the document price.
        assertResult(vm.uiState.value.result, 2e6, 0.0, 20_000.0, 2_627_000.0, 262_700.0, 0.0, 300_000.0, 3_209_700.0)
        vm.onVadiyeChange("3000100000")
        assertEquals(54_699_585.0, vm.uiState.value.result!!.tahrir, 0.01)

        vm.resetForm()
        vm.onEjareChange("1000000")
        vm.onMonthsChange(6)
        // Six months at 1,000,000 give 6,000,000 instead of the 12-month default.
        assertEquals(6e6, vm.uiState.value.result!!.documentPrice, 0.01)
        assertEquals(4_223_000.0, vm.uiState.value.result!!.tahrir, 0.01)

        vm.onEjareChange("0")
        assertNull(vm.uiState.value.result)
    }

    @Test
    fun agsatiNeedsMakhazAndAddsPersonsAndInquiry() {
        val vm = RealEstateAgsati1405ViewModel()
        vm.onPriceChange("50000000")
        // A price alone gives no result; the makhaz amount is also needed.
        assertNull(vm.uiState.value.result)
        vm.onMakhazChange("20000000")
        // Here sabt is 1 % of the makhaz amount, not of the price: 20,000,000 gives 200,000.
        assertResult(vm.uiState.value.result, 5e7, 2e7, 200_000.0, 4_591_000.0, 459_100.0, 0.0, 300_000.0, 5_550_100.0)
        vm.onExtraPersonsChange(2)
        vm.onEstelam1Change(true)
        // The fee rises by 1,210,000: 810,000 for the inquiry plus 2 × 200,000 for the extra
        // persons.
        assertResult(vm.uiState.value.result, 5e7, 2e7, 200_000.0, 5_801_000.0, 580_100.0, 600_000.0, 300_000.0, 7_481_100.0)

        vm.resetForm()
        vm.onMakhazChange("20000000")
        // Each pair holds a price and its expected fee, with makhaz fixed at 20,000,000.
        for ((price, fee) in listOf("10000000" to 2_875_000.0, "100000000" to 6_736_000.0, "100000100000" to 140_476_012.0)) {
            vm.onPriceChange(price)
            assertEquals(fee, vm.uiState.value.result!!.tahrir, 0.01)
        }
        vm.onMakhazChange("")
        assertNull(vm.uiState.value.result)
    }

    @Test
    fun rahniTiersPersonsAndInquiry() {
        val vm = RealEstateRahni1405ViewModel()
        vm.onPriceChange("10000000")
        assertResult(vm.uiState.value.result, 1e7, 0.0, 100_000.0, 2_875_000.0, 287_500.0, 0.0, 300_000.0, 3_562_500.0)
        vm.onPriceChange("10010000")
        // The 10,000 above 10,000,000 add 429 to the fee.
        assertEquals(2_875_429.0, vm.uiState.value.result!!.tahrir, 0.01)
        vm.onPriceChange("150000000")
        assertResult(vm.uiState.value.result, 1.5e8, 0.0, 1_500_000.0, 8_361_000.0, 836_100.0, 0.0, 300_000.0, 10_997_100.0)
        // The inquiry's 600,000 is taxed inside the fee and added once more on its own.
        vm.onExtraPersonsChange(3)
        vm.onEstelam1Change(true)
        // The fee rises by 1,200,000, that is 600,000 for the inquiry plus 3 × 200,000 for the
        // persons.
        assertResult(vm.uiState.value.result, 1.5e8, 0.0, 1_500_000.0, 9_561_000.0, 956_100.0, 600_000.0, 300_000.0, 12_917_100.0)

        vm.onPriceChange("0")
        assertNull(vm.uiState.value.result)
    }
}
