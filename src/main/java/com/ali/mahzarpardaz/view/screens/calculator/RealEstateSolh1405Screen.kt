/*
 * Follows the same arrangement as the Gatei screen, but on RealEstateSolh1405ViewModel:
 * RealEstateForm with PartiesAndInquiries inside. The two sides are stored in the state's sellers
 * and buyers fields, so the first counter always edits sellers and the second edits buyers,
 * whatever their labels say.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateSolh1405ViewModel

/**
 * Settlement: price, parties on both sides, three inquiries.
 */
@Composable
fun RealEstateSolh1405Screen(
    model: RealEstateSolh1405ViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsState()

    RealEstateForm("مبلغ صلح (تومان)", uiState.priceInput, { model.onPriceChange(it) }, { model.resetForm() }, uiState.result) {
        // The estelam states and their callbacks are listed in the matching order 1, 2, 3.
        // Reordering one list without the other would wire a chip to the wrong flag.
        PartiesAndInquiries(
            "تعداد مصالح", "تعداد متصالح", uiState.sellers, uiState.buyers,
            { model.onSellersChange(it) }, { model.onBuyersChange(it) },
            listOf(uiState.estelam1, uiState.estelam2, uiState.estelam3),
            listOf({ model.onEstelam1Change(it) }, { model.onEstelam2Change(it) }, { model.onEstelam3Change(it) })
        )
    }
}
