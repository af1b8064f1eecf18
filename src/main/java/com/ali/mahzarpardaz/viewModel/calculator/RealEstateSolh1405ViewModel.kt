/*
 * Turns a typed price, seller and buyer counts and three checkbox flags into a fee breakdown
 * exposed as a StateFlow. Each handler writes its new value into the state, then calls calculate
 * with that value plus the others read back. calculate then writes result in a second update.
 * resetForm restores the defaults, whose null result needs no recalculation.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import androidx.lifecycle.ViewModel
import com.ali.mahzarpardaz.model.dto.RealEstateResult1405
import com.ali.mahzarpardaz.model.dto.toEnglishDigits
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class RealEstateSolh1405ViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(RealEstateSolh1405UiState())
    val uiState: StateFlow<RealEstateSolh1405UiState> = _uiState.asStateFlow()

    fun onPriceChange(price: String) {
        // Keeping only digits drops separators and signs, so the stored price is an unsigned digit
        // string, possibly empty.
        val cleanPrice = price.toEnglishDigits().filter { it.isDigit() }
        // Input and result are written in separate updates, so a collector can briefly see the new
        // input alongside the previous result.
        _uiState.update { it.copy(priceInput = cleanPrice) }
        calculate(
            cleanPrice,
            _uiState.value.sellers,
            _uiState.value.buyers,
            _uiState.value.estelam1,
            _uiState.value.estelam2,
            _uiState.value.estelam3
        )
    }

    fun onSellersChange(count: Int) {
        _uiState.update { it.copy(sellers = count) }
        calculate(
            _uiState.value.priceInput,
            count,
            _uiState.value.buyers,
            _uiState.value.estelam1,
            _uiState.value.estelam2,
            _uiState.value.estelam3
        )
    }

    /**
     * Sellers and buyers only matter through their sum, so changing either count by one moves the
     * fee by the same amount.
     */
    fun onBuyersChange(count: Int) {
        _uiState.update { it.copy(buyers = count) }
        calculate(
            _uiState.value.priceInput,
            _uiState.value.sellers,
            count,
            _uiState.value.estelam1,
            _uiState.value.estelam2,
            _uiState.value.estelam3
        )
    }

    fun onEstelam1Change(checked: Boolean) {
        _uiState.update { it.copy(estelam1 = checked) }
        calculate(
            _uiState.value.priceInput,
            _uiState.value.sellers,
            _uiState.value.buyers,
            checked,
            _uiState.value.estelam2,
            _uiState.value.estelam3
        )
    }

    fun onEstelam2Change(checked: Boolean) {
        _uiState.update { it.copy(estelam2 = checked) }
        calculate(
            _uiState.value.priceInput,
            _uiState.value.sellers,
            _uiState.value.buyers,
            _uiState.value.estelam1,
            checked,
            _uiState.value.estelam3
        )
    }

    fun onEstelam3Change(checked: Boolean) {
        _uiState.update { it.copy(estelam3 = checked) }
        calculate(
            _uiState.value.priceInput,
            _uiState.value.sellers,
            _uiState.value.buyers,
            _uiState.value.estelam1,
            _uiState.value.estelam2,
            checked
        )
    }

    fun resetForm() {
        // Replacing the whole state also resets sellers and buyers to 1 and clears every box and
        // the result.
        _uiState.value = RealEstateSolh1405UiState()
    }

    private fun calculate(
        priceInput: String,
        sellersCount: Int,
        buyersCount: Int,
        isEstelam1: Boolean,
        isEstelam2: Boolean,
        isEstelam3: Boolean
    ) {
        // An empty string yields null and so 0.0.
        val p = priceInput.toDoubleOrNull() ?: 0.0

        // A zero or empty price clears any earlier result rather than reporting the fixed charges
        // alone.
        if (p <= 0.0) {
            _uiState.update { it.copy(result = null) }
            return
        }

        // ۱. حق‌الثبت صلح‌نامه (۹ در هر ۱۰٬۰۰۰)
        var haghSabt = (p / 10000.0) * 9

        // ۲. حق‌الزحمه اجرایی (صلحی / مصالحه) — جدول پلکانی
        //   تا ۲م: ثابت ۴٬۷۲۵٬۰۰۰
        //   ۲م تا ۱۰م: بر هر ۱٬۰۰۰ → ۱٬۱۸۸
        //   ۱۰م تا ۵۰م: بر هر ۱٬۰۰۰ → ۷۵۶
        //   ۵۰م تا ۱۰۰م: بر هر ۱٬۰۰۰ → ۲۴۳
        //   ۱۰۰م تا ۲۰۰م: بر هر ۱٬۰۰۰ → ۱۰۸
        //   ۲۰۰م تا ۵۰۰م: بر هر ۱۰٬۰۰۰ → ۶۷۵
        //   ۵۰۰م تا ۱هـ‍: بر هر ۱۰۰٬۰۰۰ → ۳٬۳۷۵
        //   ۱هـ‍ به بالا: بر هر ۱۰٬۰۰۰ → ۱۳۵
        var haghEjraei = when {
            // Each tier's base is the previous formula's value at its upper bound, which keeps the
            // fee continuous: at 10,000,000, 4,725,000 + 8,000 × 1,188 = 14,229,000. For p =
            // 20,000,000 the fee is 14,229,000 + 10,000 × 756 = 21,789,000.
            p <= 2_000_000 -> 4_725_000.0
            p <= 10_000_000 -> 4_725_000.0 + (p - 2_000_000) / 1_000.0 * 1_188.0
            p <= 50_000_000 -> 14_229_000.0 + (p - 10_000_000) / 1_000.0 * 756.0
            p <= 100_000_000 -> 44_469_000.0 + (p - 50_000_000) / 1_000.0 * 243.0
            p <= 200_000_000 -> 56_619_000.0 + (p - 100_000_000) / 1_000.0 * 108.0
            p <= 500_000_000 -> 67_419_000.0 + (p - 200_000_000) / 10_000.0 * 675.0
            // Divisors differ by tier (1,000, 10,000 or 100,000). At 1,000,000,000 this gives
            // 87,669,000 + 5,000 × 3,375 = 104,544,000, which is the next tier's base.
            p <= 1_000_000_000 -> 87_669_000.0 + (p - 500_000_000) / 100_000.0 * 3_375.0
            else -> 104_544_000.0 + (p - 1_000_000_000) / 10_000.0 * 135.0
        }

        // ۳. استعلام شناسنامه ملکی — هر چک‌باکس ۸۱۰٬۰۰۰ به حق‌الزحمه اضافه می‌شود
        if (isEstelam1) haghEjraei += 810_000.0
        // Each box adds to haghEjraei before tax, so all three together add 2,430,000 plus 243,000
        // tax.
        if (isEstelam2) haghEjraei += 810_000.0
        if (isEstelam3) haghEjraei += 810_000.0

        // ۴. نفرات اضافی (بیش از ۲ نفر، هر نفر ۲۰۰٬۰۰۰)
        val personsCount = sellersCount + buyersCount
        // The first two parties are free: the default 1 + 1 adds nothing, 2 sellers and 1 buyer
        // add 200,000, and sums below 2 add nothing.
        if (personsCount > 2) {
            val extra = personsCount - 2
            haghEjraei += extra * 200_000.0
        }

        // ۵. مالیات بر ارزش افزوده
        val tax = haghEjraei * 0.10

        // ۶. هزینه استعلام (در صلح‌نامه، طبق چک‌باکس اول)
        var costEstelamIranoor = 0.0
        // Only the first box adds this 600,000. It sits outside haghEjraei, so it is untaxed and
        // reported as estelamRegister, while its 810,000 stays in tahrir.
        if (isEstelam1) costEstelamIranoor = 600_000.0

        // ۷. حق ماخذ مکاتبات
        val costMakatebe = 300_000.0

        // ۸. جمع کل
        val sum = haghEjraei + tax + haghSabt + costMakatebe + costEstelamIranoor

        // makhazPrice is always 0.0 here.
        _uiState.update {
            // copy keeps whatever inputs are current at this update. Continuing p = 20,000,000
            // with box one checked and three parties: tahrir 22,799,000, afzode 2,279,900, sabt
            // 18,000, estelamRegister 600,000, electronic 300,000, total 25,996,900.
            it.copy(
                result = RealEstateResult1405(
                    documentPrice = p,
                    makhazPrice = 0.0,
                    sabt = haghSabt,
                    tahrir = haghEjraei,
                    afzode = tax,
                    estelamRegister = costEstelamIranoor,
                    electronic = costMakatebe,
                    total = sum
                )
            )
        }
    }
}
