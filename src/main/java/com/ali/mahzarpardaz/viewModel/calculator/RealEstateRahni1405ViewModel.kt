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
class RealEstateRahni1405ViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(RealEstateRahni1405UiState())
    val uiState: StateFlow<RealEstateRahni1405UiState> = _uiState.asStateFlow()

    fun onPriceChange(price: String) {
        // Converts localized digits, then drops every non-digit, so "1,500,000" is stored as
        // "1500000".
        val cleanPrice = price.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(priceInput = cleanPrice) }
        // The new value is passed directly. The result comes from a second update, so between the
        // two updates the state holds the new input with the old result.
        calculate(cleanPrice, _uiState.value.extraPersons, _uiState.value.estelam1)
    }

    fun onExtraPersonsChange(count: Int) {
        _uiState.update { it.copy(extraPersons = count) }
        calculate(_uiState.value.priceInput, count, _uiState.value.estelam1)
    }

    fun onEstelam1Change(checked: Boolean) {
        _uiState.update { it.copy(estelam1 = checked) }
        calculate(_uiState.value.priceInput, _uiState.value.extraPersons, checked)
    }

    fun resetForm() {
        // Replaces the whole state with defaults without calling calculate.
        _uiState.value = RealEstateRahni1405UiState()
    }

    private fun calculate(
        priceInput: String,
        extraPersonsCount: Int,
        isEstelamChecked: Boolean
    ) {
        // Empty or unparsable input becomes 0.0, which clears the result below.
        val p = priceInput.toDoubleOrNull() ?: 0.0

        if (p <= 0.0) {
            _uiState.update { it.copy(result = null) }
            return
        }

        // ۱. حق‌الثبت
        var haghSabt = p / 100.0

        // ۲. حق‌الزحمه اجرایی (جدول پلکانی)
        //   تا ۱۰م: ثابت ۲٬۸۷۵٬۰۰۰
        //   ۱۰م تا ۱۰۰م: بر هر ۱۰٬۰۰۰ → ۴۲۹
        //   ۱۰۰م تا ۲۰۰م: بر هر ۱۰٬۰۰۰ → ۳۲۵
        //   ۲۰۰م تا ۵۰۰م: بر هر ۱۰۰٬۰۰۰ → ۱٬۹۶۵
        //   ۵۰۰م تا ۱هـ‍: بر هر ۱۰۰٬۰۰۰ → ۱٬۴۴۱
        //   ۱هـ‍ تا ۳هـ: بر هر ۱۰۰٬۰۰۰ → ۷۸۰
        //   ۳هـ تا ۶هـ: بر هر ۱۰۰٬۰۰۰ → ۳۸۱
        //   ۶هـ تا ۱۰هـ: بر هر ۱۰۰٬۰۰۰ → ۲۶۴
        //   ۱۰هـ تا ۲۰هـ: بر هر ۱۰۰٬۰۰۰ → ۱۹۸
        //   ۲۰هـ تا ۱۰۰هـ: بر هر ۱۰۰٬۰۰۰ → ۷۵
        //   ۱۰۰هـ به بالا: بر هر ۱۰۰٬۰۰۰ → ۱۲
        var haghEjraei = when {
            // Each base is the fee reached at the previous bracket's upper bound, so the schedule
            // has no jumps: 6,736,000 = 2,875,000 + 9,000 × 429. For p = 150,000,000: 6,736,000 +
            // 5,000 × 325 = 8,361,000.
            p <= 10_000_000 -> 2_875_000.0
            p <= 100_000_000 -> 2_875_000.0 + (p - 10_000_000) / 10_000.0 * 429.0
            p <= 200_000_000 -> 6_736_000.0 + (p - 100_000_000) / 10_000.0 * 325.0
            p <= 500_000_000 -> 9_986_000.0 + (p - 200_000_000) / 100_000.0 * 1965.0
            p <= 1_000_000_000 -> 15_881_000.0 + (p - 500_000_000) / 100_000.0 * 1441.0
            p <= 3_000_000_000 -> 23_086_000.0 + (p - 1_000_000_000) / 100_000.0 * 780.0
            p <= 6_000_000_000 -> 38_686_000.0 + (p - 3_000_000_000) / 100_000.0 * 381.0
            p <= 10_000_000_000 -> 50_116_000.0 + (p - 6_000_000_000) / 100_000.0 * 264.0
            p <= 20_000_000_000 -> 60_676_000.0 + (p - 10_000_000_000) / 100_000.0 * 198.0
            p <= 100_000_000_000 -> 80_476_000.0 + (p - 20_000_000_000) / 100_000.0 * 75.0
            else -> 140_476_000.0 + (p - 100_000_000_000) / 100_000.0 * 12.0
        }

        // ۳. هزینه استعلام شناسنامه ملکی (به حق‌الزحمه اضافه می‌شود)
        val costEstelam = if (isEstelamChecked) 600_000.0 else 0.0
        // This is added before tax, so the 600,000 is taxed. It is also added again as costEstelam
        // in sum.
        haghEjraei += costEstelam

        // ۴. نفرات اضافی (هر نفر ۲۰۰٬۰۰۰)
        if (extraPersonsCount > 0) {
            // Zero or negative counts add nothing.
            haghEjraei += extraPersonsCount * 200_000.0
        }

        // ۵. مالیات بر ارزش افزوده
        val tax = haghEjraei * 0.10

        // ۶. حق ماخذ مکاتبات
        val costMakatebe = 300_000.0

        // ۷. جمع کل؛ هزینه استعلام جداگانه هم در جمع می‌آید
        val sum = haghSabt + haghEjraei + tax + costMakatebe + costEstelam

        _uiState.update {
            it.copy(
                result = RealEstateResult1405(
                    documentPrice = p,
                    makhazPrice = 0.0,
                    sabt = haghSabt,
                    tahrir = haghEjraei,
                    afzode = tax,
                    estelamRegister = costEstelam,
                    electronic = costMakatebe,
                    total = sum
                )
            )
        }
    }
}
