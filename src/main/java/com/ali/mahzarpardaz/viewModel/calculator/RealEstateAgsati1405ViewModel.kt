/*
 * Holds a calculator's form state (a price, a makhaz value, an extra-person count and an estelam1
 * flag) and rebuilds a RealEstateResult1405 after every change. Each handler first writes its
 * cleaned input into the StateFlow and then calls calculate, which takes the other inputs from
 * that state and writes the result back. A result exists only while both numbers are above zero.
 * resetForm restores defaults without recalculating.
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
class RealEstateAgsati1405ViewModel @Inject constructor() : ViewModel() {

    /**
     * The only store of form state. calculate's default arguments read it after the handler's
     * update, so they see the new value.
     */
    private val _uiState = MutableStateFlow(RealEstateAgsati1405UiState())
    val uiState: StateFlow<RealEstateAgsati1405UiState> = _uiState.asStateFlow()

    fun onPriceChange(price: String) {
        // After toEnglishDigits, only characters passing isDigit are kept, so separators are
        // dropped. An empty string parses as 0.0 and clears the result.
        val english = price.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(priceInput = english) }
        calculate(english, _uiState.value.makhazInput)
    }

    fun onMakhazChange(makhaz: String) {
        val english = makhaz.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(makhazInput = english) }
        calculate(_uiState.value.priceInput, english)
    }

    fun onExtraPersonsChange(count: Int) {
        _uiState.update { it.copy(extraPersons = count) }
        calculate(_uiState.value.priceInput, _uiState.value.makhazInput, count)
    }

    fun onEstelam1Change(checked: Boolean) {
        _uiState.update { it.copy(estelam1 = checked) }
        calculate(_uiState.value.priceInput, _uiState.value.makhazInput, isEstelamChecked = checked)
    }

    fun resetForm() {
        _uiState.value = RealEstateAgsati1405UiState()
    }

    private fun calculate(
        priceInput: String,
        makhazInput: String,
        extraPersonsCount: Int = _uiState.value.extraPersons,
        isEstelamChecked: Boolean = _uiState.value.estelam1
    ) {
        val price = priceInput.toDoubleOrNull() ?: 0.0
        val makhaz = makhazInput.toDoubleOrNull() ?: 0.0

        // A missing or zero value on either side sets result to null. For example, a price with an
        // empty makhaz shows no result.
        if (price <= 0 || makhaz <= 0) {
            _uiState.update { it.copy(result = null) }
            return
        }

        // قیمت مبنا
        val basePrice = makhaz / 100.0

        // الف) مابه‌التفاوت اقساط
        var difference = when {
            // The brackets join without jumps, because each base equals the previous bracket's
            // value at its limit: 2,875,000 + 9,000 × 429 = 6,736,000 at 100,000,000. A price of
            // 150,000,000 gives 6,736,000 + 500 × 325 = 6,898,500.
            price <= 10_000_000 -> 2_875_000.0
            price <= 100_000_000 -> 2_875_000.0 + (price - 10_000_000) / 10_000.0 * 429.0
            price <= 200_000_000 -> 6_736_000.0 + (price - 100_000_000) / 10_000.0 * 325.0
            price <= 500_000_000 -> 9_986_000.0 + (price - 200_000_000) / 100_000.0 * 1965.0
            price <= 1_000_000_000 -> 15_881_000.0 + (price - 500_000_000) / 100_000.0 * 1441.0
            price <= 3_000_000_000 -> 23_086_000.0 + (price - 1_000_000_000) / 100_000.0 * 780.0
            price <= 6_000_000_000 -> 38_686_000.0 + (price - 3_000_000_000) / 100_000.0 * 381.0
            price <= 10_000_000_000 -> 50_116_000.0 + (price - 6_000_000_000) / 100_000.0 * 264.0
            price <= 20_000_000_000 -> 60_676_000.0 + (price - 10_000_000_000) / 100_000.0 * 198.0
            price <= 100_000_000_000 -> 80_476_000.0 + (price - 20_000_000_000) / 100_000.0 * 75.0
            else -> 140_476_000.0 + (price - 100_000_000_000) / 100_000.0 * 12.0
        }

        // ج) استعلام
        val estelamPrice = if (isEstelamChecked) {
            // The 810,000 joins difference, so vat taxes it. The 600,000 is returned separately as
            // estelamPrice and is not taxed.
            difference += 810_000.0
            600_000.0
        } else 0.0

        // ب) نفر اضافه
        val subtotal1 = if (extraPersonsCount > 0) {
            // Each extra person adds 200,000. A count of zero or below adds nothing.
            difference + extraPersonsCount * 200_000.0
        } else difference

        val vat = subtotal1 * 0.1
        // Example: price 150,000,000, makhaz 50,000,000, estelam checked and 2 extra persons gives
        // 500,000 + 8,108,500 + 810,850 + 300,000 + 600,000 = 10,319,350.
        val netTotal = basePrice + subtotal1 + vat + 300_000.0 + estelamPrice

        // The tahrir field stores subtotal1, which includes the inquiry and extra-person
        // amounts.
        _uiState.update {
            it.copy(
                result = RealEstateResult1405(
                    documentPrice = price,
                    makhazPrice = makhaz,
                    sabt = basePrice,
                    tahrir = subtotal1,
                    afzode = vat,
                    estelamRegister = estelamPrice,
                    electronic = 300_000.0,
                    total = netTotal
                )
            )
        }
    }
}
