/*
 * Rebuilds a RealEstateResult1405 from an ejare amount, a vadiye amount, a month count and an
 * estelam1 flag whenever one of them changes. Each handler stores its cleaned input in the
 * StateFlow and then calls calculate, which fills the remaining arguments from the updated state.
 * The amount being priced is ejare × months + vadiye, and result stays null unless that amount is
 * above zero. resetForm restores defaults without recalculating.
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
class RealEstateEjare1405ViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(RealEstateEjare1405UiState())
    val uiState: StateFlow<RealEstateEjare1405UiState> = _uiState.asStateFlow()

    fun onEjareChange(ejare: String) {
        // After toEnglishDigits, every character failing isDigit is dropped. An empty string
        // parses as 0.0.
        val english = ejare.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(ejareInput = english) }
        calculate(english, _uiState.value.vadiyeInput)
    }

    fun onVadiyeChange(vadiye: String) {
        val english = vadiye.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(vadiyeInput = english) }
        calculate(_uiState.value.ejareInput, english)
    }

    fun onMonthsChange(months: Int) {
        _uiState.update { it.copy(months = months) }
        calculate(_uiState.value.ejareInput, _uiState.value.vadiyeInput, months)
    }

    fun onEstelam1Change(checked: Boolean) {
        _uiState.update { it.copy(estelam1 = checked) }
        calculate(_uiState.value.ejareInput, _uiState.value.vadiyeInput, isEstelamChecked = checked)
    }

    fun resetForm() {
        _uiState.value = RealEstateEjare1405UiState()
    }

    private fun calculate(
        ejareInput: String,
        vadiyeInput: String,
        monthsCount: Int = _uiState.value.months,
        isEstelamChecked: Boolean = _uiState.value.estelam1
    ) {
        val ejare = ejareInput.toDoubleOrNull() ?: 0.0
        val vadiye = vadiyeInput.toDoubleOrNull() ?: 0.0

        // Only ejare is multiplied by the month count. For example, 5,000,000 × 12 + 40,000,000 =
        // 100,000,000. With 0 months, only vadiye counts.
        val totalPrice = ejare * monthsCount + vadiye

        // Either amount alone may be zero. The result is cleared only when the combined sum is
        // zero or below.
        if (totalPrice <= 0) {
            _uiState.update { it.copy(result = null) }
            return
        }

        // قیمت مبنا ۱٪
        val basePrice = totalPrice * 0.01

        // الف) مابه‌التفاوت اقساط ۱۴۰۵
        var difference = when {
            // The brackets join without jumps, because each base is the prior bracket's value at
            // its limit. For example, 16,299,000 + 50,000 × 65 = 19,549,000 at 100,000,000.
            totalPrice <= 2_000_000 -> 2_627_000.0
            totalPrice <= 10_000_000 -> 2_627_000.0 + (totalPrice - 2_000_000) / 1000.0 * 399.0
            totalPrice <= 50_000_000 -> 5_819_000.0 + (totalPrice - 10_000_000) / 1000.0 * 262.0
            totalPrice <= 100_000_000 -> 16_299_000.0 + (totalPrice - 50_000_000) / 1000.0 * 65.0
            totalPrice <= 200_000_000 -> 19_549_000.0 + (totalPrice - 100_000_000) / 10_000.0 * 369.0
            totalPrice <= 500_000_000 -> 23_239_000.0 + (totalPrice - 200_000_000) / 1000.0 * 18.0
            totalPrice <= 1_000_000_000 -> 28_639_000.0 + (totalPrice - 500_000_000) / 1000.0 * 12.0
            totalPrice <= 3_000_000_000 -> 34_639_000.0 + (totalPrice - 1_000_000_000) / 100_000.0 * 1003.0
            else -> 54_699_000.0 + (totalPrice - 3_000_000_000) / 100_000.0 * 585.0
        }

        // ج) استعلام
        val estelamPrice = if (isEstelamChecked) {
            // Checking estelam1 adds 810,000 to the taxed difference. It also returns 600,000,
            // untaxed, through estelamPrice.
            difference += 810_000.0
            600_000.0
        } else 0.0

        // No extra-person amount exists here, so vat is taken directly from difference.
        val vat = difference * 0.1
        // For 100,000,000 without estelam: 1,000,000 + 19,549,000 + 1,954,900 + 300,000 =
        // 22,803,900.
        val netTotal = basePrice + difference + vat + 300_000.0 + estelamPrice

        // documentPrice holds the combined totalPrice, makhazPrice is fixed at 0.0, and tahrir
        // holds difference, including any estelam amount.
        _uiState.update {
            it.copy(
                result = RealEstateResult1405(
                    documentPrice = totalPrice,
                    makhazPrice = 0.0,
                    sabt = basePrice,
                    tahrir = difference,
                    afzode = vat,
                    estelamRegister = estelamPrice,
                    electronic = 300_000.0,
                    total = netTotal
                )
            )
        }
    }
}
