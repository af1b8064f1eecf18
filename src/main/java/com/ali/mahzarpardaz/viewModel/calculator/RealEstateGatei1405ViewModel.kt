/*
 * Turns a fee form's price, party counts and three checkbox inputs into a cost breakdown held in
 * one StateFlow. Each onXChange handler first writes its input into the state. It then calls
 * calculate with the new value plus the other fields read from the current state, so the result
 * follows the latest inputs. calculate either clears the result for a non-positive price or
 * replaces it with a newly built RealEstateResult1405. resetForm restores every default, including
 * a null result.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import androidx.lifecycle.ViewModel

import com.ali.mahzarpardaz.model.dto.RealEstateResult1405
import com.ali.mahzarpardaz.model.dto.toEnglishDigits

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RealEstateGatei1405ViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(RealEstateGatei1405UiState())
    val uiState: StateFlow<RealEstateGatei1405UiState> = _uiState.asStateFlow()

    fun onPriceChange(price: String) {
        // Non-digit characters such as separators are dropped, so "1,500" becomes "1500".
        val cleanInput = price.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(priceInput = cleanInput) }
        calculate(cleanInput, _uiState.value.sellers, _uiState.value.buyers, _uiState.value.estelam1, _uiState.value.estelam2, _uiState.value.estelam3)
    }

    fun onSellersChange(count: Int) {
        _uiState.update { it.copy(sellers = count) }
        calculate(_uiState.value.priceInput, count, _uiState.value.buyers, _uiState.value.estelam1, _uiState.value.estelam2, _uiState.value.estelam3)
    }

    fun onBuyersChange(count: Int) {
        _uiState.update { it.copy(buyers = count) }
        calculate(_uiState.value.priceInput, _uiState.value.sellers, count, _uiState.value.estelam1, _uiState.value.estelam2, _uiState.value.estelam3)
    }

    fun onEstelam1Change(checked: Boolean) {
        _uiState.update { it.copy(estelam1 = checked) }
        calculate(_uiState.value.priceInput, _uiState.value.sellers, _uiState.value.buyers, checked, _uiState.value.estelam2, _uiState.value.estelam3)
    }

    fun onEstelam2Change(checked: Boolean) {
        _uiState.update { it.copy(estelam2 = checked) }
        calculate(_uiState.value.priceInput, _uiState.value.sellers, _uiState.value.buyers, _uiState.value.estelam1, checked, _uiState.value.estelam3)
    }

    fun onEstelam3Change(checked: Boolean) {
        _uiState.update { it.copy(estelam3 = checked) }
        calculate(_uiState.value.priceInput, _uiState.value.sellers, _uiState.value.buyers, _uiState.value.estelam1, _uiState.value.estelam2, checked)
    }

    fun resetForm() {
        _uiState.value = RealEstateGatei1405UiState()
    }

    private fun calculate(priceInput: String, sellersCount: Int, buyersCount: Int, isEstelam1: Boolean, isEstelam2: Boolean, isEstelam3: Boolean) {
        // Empty or unparsable input becomes 0.0 and takes the early exit below, clearing any
        // earlier result.
        val price = priceInput.toDoubleOrNull() ?: 0.0
        if (price <= 0) {
            _uiState.update { it.copy(result = null) }
            return
        }

        // This is 9 per 10,000 of price; for example, a price of 10,000 gives 9.
        val gateBareBaAsnaf = 9 * (price / 10000.0)
        var kharidPayment = 4725000.0

        // Tiered fee: each tier starts from the accumulated total at its lower bound
        when {
            // Each tier's base equals the previous tier's value at its upper bound, so the fee has
            // no jumps. At 10,000,000 the next line gives 4,725,000 + 8,000 × 1,188 = 14,229,000.
            // Prices up to 2,000,000 keep the flat 4,725,000.
            price <= 2000000 -> { }
            // For example, a price of 5,000,000 gives 4,725,000 + 3,000 × 1,188 = 8,289,000.
            price <= 10000000 -> kharidPayment += (price - 2000000) / 1000.0 * 1188.0
            price <= 50000000 -> kharidPayment = 14229000.0 + (price - 10000000) / 1000.0 * 756.0
            price <= 100000000 -> kharidPayment = 44469000.0 + (price - 50000000) / 1000.0 * 243.0
            price <= 200000000 -> kharidPayment = 56619000.0 + (price - 100000000) / 1000.0 * 108.0
            // From this tier on, the rate applies per 10,000 or per 100,000 of price instead of
            // per 1,000.
            price <= 500000000 -> kharidPayment = 67419000.0 + (price - 200000000) / 10000.0 * 675.0
            price <= 1000000000 -> kharidPayment = 87669000.0 + (price - 500000000) / 100000.0 * 3375.0
            else -> kharidPayment = 104544000.0 + (price - 1000000000) / 10000.0 * 135.0
        }

        if (isEstelam1) kharidPayment += 810000.0
        if (isEstelam2) kharidPayment += 810000.0
        if (isEstelam3) kharidPayment += 810000.0

        // The first two parties are included in the fee, and each further party adds 200,000. For
        // example, 2 sellers and 2 buyers add 400,000.
        if (sellersCount + buyersCount > 2) {
            kharidPayment += (sellersCount + buyersCount - 2) * 200000.0
        }

        // The 10% applies only to kharidPayment, which already includes the checkbox and party
        // additions. It does not apply to the other costs.
        val tax = kharidPayment * 0.10
        // Only estelam1 adds this separate cost, on top of the 810,000 it already added to
        // kharidPayment.
        val costEstelam = if (isEstelam1) 600000.0 else 0.0
        val costMakatebe = 300000.0
        val total = kharidPayment + tax + gateBareBaAsnaf + costMakatebe + costEstelam

        _uiState.update {
            it.copy(result = RealEstateResult1405(price, 0.0, gateBareBaAsnaf, kharidPayment, tax, costEstelam, costMakatebe, total))
        }
    }
}
