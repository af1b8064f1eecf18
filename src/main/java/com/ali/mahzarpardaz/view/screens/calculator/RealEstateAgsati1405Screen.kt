/*
 * Binds RealEstateAgsati1405ViewModel's state to the shared RealEstateForm, which supplies the
 * price field, the reset button and the result card. This screen adds the makhaz amount field and
 * the extra-persons counter with its single inquiry chip. Every edit goes straight to the model,
 * which owns all the values and computes the result.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateAgsati1405ViewModel

/**
 * Installment sale: price and makhaz (both needed for a result), extra persons, one inquiry.
 */
@Composable
fun RealEstateAgsati1405Screen(
    model: RealEstateAgsati1405ViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()

    RealEstateForm("مبلغ فروش اقساطی (تومان)", uiState.priceInput, { model.onPriceChange(it) }, { model.resetForm() }, uiState.result) {
        // The makhaz field uses the same 15-character cap and grouped display as the price field.
        // The result card shows a makhaz row only when the computed makhaz is non-zero.
        RealEstateAmountField("مبلغ مأخذ (تومان)", uiState.makhazInput) { model.onMakhazChange(it) }

        Spacer(modifier = Modifier.height(20.dp))

        ExtraPersonsAndInquiry(uiState.extraPersons, { model.onExtraPersonsChange(it) }, uiState.estelam1, { model.onEstelam1Change(it) })
    }
}
