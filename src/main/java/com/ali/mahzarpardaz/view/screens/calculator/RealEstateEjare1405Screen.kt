/*
 * Renders a right-to-left form whose fields all read from the view model's `uiState` and report
 * every edit back through the model's change handlers. The screen keeps no form values of its own:
 * each keystroke, counter change or chip toggle goes to the model, and the recomposition that
 * follows shows whatever the model stored. The result card shows only while `uiState.result` is
 * non-null. The reset button asks the model to clear the form.
 */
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ali.mahzarpardaz.viewModel.calculator.RealEstateEjare1405ViewModel

/**
 * When no model is passed, `hiltViewModel()` supplies the instance for the current ViewModel store
 * owner, so the same model outlives recompositions and configuration changes.
 */
@Composable
fun RealEstateEjare1405Screen(
    model: RealEstateEjare1405ViewModel = hiltViewModel()
) {
    // `collectAsState` subscribes for as long as this composable is in the composition, and each
    // new state value triggers a recomposition that reads the latest fields.
    val uiState by model.uiState.collectAsState()
    // Remembered so the scroll position survives recompositions caused by every keystroke.
    val scrollState = rememberScrollState()

    // Override direction specifically for this composable to be RTL
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

        // Scroll comes before padding, so the 16dp inset scrolls with the content. Both text
        // fields drop any edit whose text would exceed 15 characters. For example, a 16-character
        // paste is ignored entirely rather than truncated, and the field keeps its old value.
        // `ThousandSeparatorTransformation` changes only what is drawn, so the model receives the
        // unformatted text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // --- Ejare Input ---
            OutlinedTextField(
                value = uiState.ejareInput,
                onValueChange = { if (it.length <= 15) model.onEjareChange(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right),
                label = { Text("اجاره ماهیانه (تومان)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                visualTransformation = ThousandSeparatorTransformation(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedBorderColor = Color(0xFFD1D1D1),
                    unfocusedBorderColor = Color(0xFFD1D1D1)
                )
            )

            // Separates the two amount fields.
            Spacer(modifier = Modifier.height(16.dp))

            // --- Vadiye Input ---
            OutlinedTextField(
                value = uiState.vadiyeInput,
                onValueChange = { if (it.length <= 15) model.onVadiyeChange(it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right),
                label = { Text("ودیعه مسکن نسبت به تهران (تومان)") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                visualTransformation = ThousandSeparatorTransformation(),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.White,
                    unfocusedContainerColor = Color.White,
                    focusedBorderColor = Color(0xFFD1D1D1),
                    unfocusedBorderColor = Color(0xFFD1D1D1)
                )
            )

            // In the row below, the two weights share the width left after the 12dp gap in a 1 :
            // 1.2 ratio. With 340dp available, 328dp is split into about 149dp for the counter and
            // 179dp for the chip column. Bottom alignment lines the chip up with the counter
            // despite the caption above it. The months counter receives 120 as its `maxValue`.
            Spacer(modifier = Modifier.height(20.dp))

            // --- Months and Estelam Row ---
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // Months
                CounterField(
                    label = "تعداد ماه",
                    value = uiState.months,
                    onValueChange = { model.onMonthsChange(it) },
                    modifier = Modifier.weight(1f),
                    maxValue = 120
                )

                // Estelam
                Column(
                    modifier = Modifier.weight(1.2f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The caption sits above the chip, and its bottom padding keeps it off the
                    // chip's edge.
                    Text("استعلام ثبت", modifier = Modifier.padding(bottom = 4.dp), color = Color.Gray, fontSize = 12.sp)

                    // The chip is drawn from `uiState.estelam1`, so a tap shows as toggled only
                    // after the model updates that flag.
                    InquiryChip(
                        label = "بیش از ۳ سال",
                        checked = uiState.estelam1,
                        onCheckedChange = { model.onEstelam1Change(it) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // Gap between the inputs and the reset button.
            Spacer(modifier = Modifier.height(24.dp))

            // --- Action Button ---
            Button(
                onClick = { model.resetForm() },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B894))
            ) {
                // The vertical padding on the label makes the button taller than its default
                // height.
                Text("پاک کردن", modifier = Modifier.padding(vertical = 8.dp))
            }

            // This gap is drawn even when there is no result yet, leaving 24dp of space at the
            // bottom of the empty form.
            Spacer(modifier = Modifier.height(24.dp))

            // --- Result Card ---
            uiState.result?.let { result ->
                RealEstateResultCard(result = result)
            }
        }
    }
}
