/*
 * Binds RealEstateRahni1405ViewModel to RealEstateForm, adding only the extra-persons counter and
 * one inquiry chip below the price field. Unlike the Agsati screen it has no makhaz field.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateRahni1405ViewModel

/**
 * Mortgage and joale: price, extra persons, one inquiry.
 */
@Composable
fun RealEstateRahni1405Screen(
    model: RealEstateRahni1405ViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()

    RealEstateForm("مبلغ رهن / جعاله (تومان)", uiState.priceInput, { model.onPriceChange(it) }, { model.resetForm() }, uiState.result) {
        // This counter can reach 0, because ExtraPersonsAndInquiry lowers CounterField's minimum
        // from 1.
        ExtraPersonsAndInquiry(uiState.extraPersons, { model.onExtraPersonsChange(it) }, uiState.estelam1, { model.onEstelam1Change(it) })
    }
}
