/*
 * Binds RealEstateGatei1405ViewModel to RealEstateForm and fills the form's inputs slot with
 * PartiesAndInquiries: the seller and buyer counters and three inquiry chips. The three state
 * booleans and the three change callbacks are passed as two lists in the same order, so position n
 * in one list pairs with position n in the other.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateGatei1405ViewModel

/**
 * Definitive deed: price, sellers and buyers, three inquiries.
 */
@Composable
fun RealEstateGatei1405Screen(
    model: RealEstateGatei1405ViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()

    RealEstateForm("ارزش معامله (تومان)", uiState.priceInput, { model.onPriceChange(it) }, { model.resetForm() }, uiState.result) {
        // The seller and buyer counters use CounterField's default range of 1 to 20, so neither
        // side can be set to zero.
        PartiesAndInquiries(
            "تعداد فروشنده", "تعداد خریدار", uiState.sellers, uiState.buyers,
            { model.onSellersChange(it) }, { model.onBuyersChange(it) },
            listOf(uiState.estelam1, uiState.estelam2, uiState.estelam3),
            listOf({ model.onEstelam1Change(it) }, { model.onEstelam2Change(it) }, { model.onEstelam3Change(it) })
        )
    }
}
