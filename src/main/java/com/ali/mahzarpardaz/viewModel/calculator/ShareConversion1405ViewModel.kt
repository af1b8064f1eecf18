/*
 * Runs a form that converts an amount between shares, shair and dang, where the whole property is
 * 6 dang or 96 shair, and publishes it as one read-only StateFlow. Each input handler cleans the
 * text, stores it, clears the error and then runs calculate at once. Calculate reads the current
 * state, so it must run after the update. Changing the type or resetting the form restores the
 * defaults and does not calculate.
 */
package com.ali.mahzarpardaz.viewModel.calculator

import androidx.lifecycle.ViewModel
import com.ali.mahzarpardaz.model.dto.toEnglishDigits
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Uses constructor injection with no dependencies.
 */
@HiltViewModel
class ShareConversion1405ViewModel @Inject constructor() : ViewModel() {

    private val _uiState = MutableStateFlow(ShareConversionUiState())
    val uiState: StateFlow<ShareConversionUiState> = _uiState.asStateFlow()

    fun onValueChange(value: String) {
        val filtered = value.toEnglishDigits().filter { it.isDigit() || it == '.' }
        _uiState.update { it.copy(inputValue = filtered, validationError = null) }
        calculate()
    }

    fun onTotalSharesChange(value: String) {
        // Only digits pass, so the total is always a whole number.
        val filtered = value.toEnglishDigits().filter { it.isDigit() }
        _uiState.update { it.copy(totalSharesInput = filtered, validationError = null) }
        calculate()
    }

    fun setConversionType(type: String) {
        _uiState.update {
            // The result stays null until the next input.
            it.copy(conversionType = type, inputValue = "", totalSharesInput = "1000", result = null, validationError = null)
        }
    }

    fun resetForm() {
        val currentType = _uiState.value.conversionType
        // Builds a fresh state, so every field except the type returns to its default.
        _uiState.value = ShareConversionUiState(conversionType = currentType)
    }

    private fun calculate() {
        val state = _uiState.value
        val inputVal = state.inputValue.toDoubleOrNull() ?: 0.0
        // An empty total falls back to 1000.
        val totalShares = state.totalSharesInput.toDoubleOrNull() ?: 1000.0

        // Zero, empty or unparsable input clears the result.
        if (inputVal <= 0) {
            _uiState.update { it.copy(result = null) }
            return
        }

        // Bounds depend on the source unit: up to the total shares, 96 shair or 6 dang.
        val error = when (state.conversionType) {
            "share_to_shair", "share_to_dang" ->
                if (inputVal > totalShares) "مقدار سهم نمی‌تواند بیشتر از کل سهام باشد" else null
            "shair_to_share", "shair_to_dang" ->
                if (inputVal > 96) "مقدار شعیر نمی‌تواند بیشتر از ۹۶ باشد" else null
            "dang_to_shair", "dang_to_share" ->
                if (inputVal > 6) "مقدار دانگ نمی‌تواند بیشتر از ۶ باشد" else null
            else -> null
        }

        if (error != null) {
            _uiState.update { it.copy(validationError = error, result = null) }
            return
        }

        // Whole property = 6 dang = 96 shair (1 dang = 16 shair)
        val result = when (state.conversionType) {
            "share_to_shair" -> (inputVal / totalShares) * 96.0
            "shair_to_share" -> (inputVal / 96.0) * totalShares
            "dang_to_shair" -> inputVal * 16.0
            "dang_to_share" -> (inputVal / 6.0) * totalShares
            "shair_to_dang" -> inputVal / 16.0
            "share_to_dang" -> (inputVal / totalShares) * 6.0
            else -> 0.0
        }

        // With a total of 1000, 250 shares gives 0.25 × 96 = 24 shair. An unknown type stores 0.0.
        _uiState.update { it.copy(result = result, validationError = null) }
    }
}
