package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
    val scrollState = rememberScrollState()

    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RealEstateAmountField("مبلغ فروش اقساطی (تومان)", uiState.priceInput) { model.onPriceChange(it) }

            Spacer(modifier = Modifier.height(16.dp))

            RealEstateAmountField("مبلغ مأخذ (تومان)", uiState.makhazInput) { model.onMakhazChange(it) }

            Spacer(modifier = Modifier.height(20.dp))

            // --- Extra persons and Estelam Row ---
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                CounterField(
                    label = "نفرات اضافه",
                    value = uiState.extraPersons,
                    onValueChange = { model.onExtraPersonsChange(it) },
                    modifier = Modifier.weight(1f),
                    minValue = 0
                )
                Column(
                    modifier = Modifier.weight(1.2f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("استعلام ثبت", modifier = Modifier.padding(bottom = 4.dp), color = Color.Gray, fontSize = 12.sp)
                    InquiryChip(
                        label = "بیش از ۳ سال",
                        checked = uiState.estelam1,
                        onCheckedChange = { model.onEstelam1Change(it) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            // --- Action Button ---
            Button(
                onClick = { model.resetForm() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B894))
            ) {
                Text("پاک کردن", modifier = Modifier.padding(vertical = 8.dp))
            }

            // Nothing is drawn below this spacer while uiState.result is null.
            Spacer(modifier = Modifier.height(24.dp))

            // --- Result Card ---
            uiState.result?.let { result ->
                RealEstateResultCard(result = result)
            }
        }
    }
}
