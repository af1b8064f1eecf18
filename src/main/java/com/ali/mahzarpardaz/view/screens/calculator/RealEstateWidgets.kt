/*
 * Holds the building blocks shared by the real-estate calculator screens. Each screen hands
 * RealEstateForm its price text, callbacks and result, plus a slot of extra inputs built from
 * PartiesAndInquiries or ExtraPersonsAndInquiry. Those in turn use CounterField and InquiryChip.
 * None of these composables keeps state: every value comes from the caller's view-model state and
 * every change is only reported back, so what is drawn changes only after the model emits new
 * state. RealEstateResultCard turns a RealEstateResult1405 into labelled rows of rounded toman
 * amounts.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import com.ali.mahzarpardaz.common.toPersianNumbers
import com.ali.mahzarpardaz.model.dto.RealEstateResult1405
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Amount field of the real-estate forms, the same as the Ejare screen's: input longer than 15
 * characters is dropped, and the stored digits are drawn grouped in Persian digits.
 */
@Composable
fun RealEstateAmountField(label: String, value: String, onValueChange: (String) -> Unit) {
    // The field is fully controlled: it shows value, and only the callback can change it. An edit
    // that would make the text longer than 15 characters is discarded whole, so pasting 20 digits
    // leaves the previous text untouched. No character filtering happens here. The Number keyboard
    // only requests a numeric layout, and whatever passes the length check reaches the model.
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.length <= 15) onValueChange(it) },
        modifier = Modifier.fillMaxWidth(),
        textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Right),
        label = { Text(label) },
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
}

/**
 * The frame of the Gatei, Agsati, Solh and Rahni forms, as the Ejare screen lays it out: the price
 * field, the form's own inputs, the reset button, then the result card once there is a result.
 */
@Composable
fun RealEstateForm(
    priceLabel: String,
    priceInput: String,
    onPriceChange: (String) -> Unit,
    onReset: () -> Unit,
    result: RealEstateResult1405?,
    inputs: @Composable ColumnScope.() -> Unit
) {
    // RTL here makes labels, counters and result rows start from the right whatever the device
    // locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RealEstateAmountField(priceLabel, priceInput, onPriceChange)

            Spacer(modifier = Modifier.height(20.dp))

            // The caller's inputs run inside this Column's scope, between the price field and the
            // reset button. They therefore stack vertically and can use Column-scoped modifiers.
            inputs()

            Spacer(modifier = Modifier.height(24.dp))

            // --- Action Button ---
            Button(
                onClick = onReset,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF00B894))
            ) {
                // Reset is delegated entirely to onReset. The form clears nothing itself, and the
                // fields and result card empty only when the model emits cleared state.
                Text("پاک کردن", modifier = Modifier.padding(vertical = 8.dp))
            }

            // Nothing is drawn below this spacer while result is null.
            Spacer(modifier = Modifier.height(24.dp))

            // --- Result Card ---
            result?.let { RealEstateResultCard(result = it) }
        }
    }
}

/**
 * Both sides of the deed (two in all are included in the fee), then the three estelam chips; each
 * toggle only reports to the model.
 */
@Composable
fun PartiesAndInquiries(
    firstLabel: String,
    secondLabel: String,
    first: Int,
    second: Int,
    onFirstChange: (Int) -> Unit,
    onSecondChange: (Int) -> Unit,
    estelams: List<Boolean>,
    onEstelamChange: List<(Boolean) -> Unit>
) {
    // Both counters get weight 1f, so they split the row evenly. Under RTL the first counter sits
    // on the right.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        CounterField(firstLabel, first, onFirstChange, Modifier.weight(1f))
        CounterField(secondLabel, second, onSecondChange, Modifier.weight(1f))
    }

    Spacer(modifier = Modifier.height(20.dp))

    Text("استعلام شناسنامه ملکی", modifier = Modifier.padding(bottom = 4.dp), color = Color.Gray, fontSize = 12.sp)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // estelams decides how many chips are drawn. onEstelamChange is read by the same index, so
        // it needs at least as many entries as estelams. Each chip takes an equal share of the
        // row, and the labels count from one, so index 0 is labelled 1 in Persian digits.
        estelams.forEachIndexed { index, checked ->
            InquiryChip("استعلام ${toPersianNumbers((index + 1).toString())}", checked, onEstelamChange[index], Modifier.weight(1f))
        }
    }
}

/**
 * Extra persons beside the one registration inquiry (older than three years).
 */
@Composable
fun ExtraPersonsAndInquiry(
    extraPersons: Int,
    onExtraPersonsChange: (Int) -> Unit,
    estelam: Boolean,
    onEstelamChange: (Boolean) -> Unit
) {
    // Bottom alignment lines up the counter box and the chip along their lower edges, even though
    // their captions and heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // minValue 0 lets the extra-persons count drop to zero, unlike the party counters whose
        // floor is 1. The ceiling stays at the default 20.
        CounterField(
            label = "نفرات اضافه",
            value = extraPersons,
            onValueChange = onExtraPersonsChange,
            modifier = Modifier.weight(1f),
            minValue = 0
        )
        // A weight of 1.2 against the counter's 1 gives this column 1.2/2.2 of the width left
        // after spacing, about 55%.
        Column(
            modifier = Modifier.weight(1.2f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("استعلام ثبت", modifier = Modifier.padding(bottom = 4.dp), color = Color.Gray, fontSize = 12.sp)
            InquiryChip(
                label = "بیش از ۳ سال",
                checked = estelam,
                onCheckedChange = onEstelamChange,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * A caption over minus / value / plus buttons; the value stays within minValue..maxValue and each
 * press reports the new count.
 */
@Composable
fun CounterField(
    label: String,
    value: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    minValue: Int = 1,
    maxValue: Int = 20
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, modifier = Modifier.padding(bottom = 4.dp), color = Color.Gray, fontSize = 12.sp)
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = Color.White,
            border = BorderStroke(1.dp, Color(0xFFD1D1D1)),
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
                // Plus and minus report value + 1 or value - 1 only while the result stays inside
                // the bounds, so at maxValue 20 a plus press does nothing. The check uses the
                // incoming value, so a value already outside the range can be moved back toward it
                // but not further out. Under RTL the plus button, listed first, appears on the
                // right.
                IconButton(onClick = { if (value < maxValue) onValueChange(value + 1) }) {
                    Icon(Icons.Rounded.Add, contentDescription = "افزایش $label", tint = Color(0xFF00B894))
                }
                // The count is drawn in Persian digits, while the model keeps the plain Int.
                Text(toPersianNumbers(value.toString()), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                IconButton(onClick = { if (value > minValue) onValueChange(value - 1) }) {
                    Icon(Icons.Rounded.Remove, contentDescription = "کاهش $label", tint = Color(0xFFE17055))
                }
            }
        }
    }
}

/**
 * Toggle chip for an inquiry; it only reports the new value, its checked state comes from the caller.
 */
@Composable
fun InquiryChip(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // A tap reports the opposite of checked. If the caller does not feed the new value back, the
    // chip stays as it was.
    FilterChip(
        selected = checked,
        onClick = { onCheckedChange(!checked) },
        label = { Text(label, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center) },
        modifier = modifier,
        leadingIcon = if (checked) {
            { Icon(Icons.Rounded.Check, contentDescription = null, modifier = Modifier.size(18.dp)) }
        } else null,
        shape = RoundedCornerShape(12.dp),
        colors = FilterChipDefaults.filterChipColors(
            containerColor = Color.White,
            selectedContainerColor = Color(0xFFDFF7F1)
        )
    )
}

// Whole toman, grouped by thousands, in Persian digits, e.g. 1234567.4 -> "۱,۲۳۴,۵۶۷ تومان".
private fun formatToman(amount: Double): String =
    toPersianNumbers(String.format(Locale.US, "%,d", amount.roundToLong())) + " تومان"

/**
 * Shows every field of the result; the makhaz row only when the form has a makhaz (non-zero).
 */
@Composable
fun RealEstateResultCard(result: RealEstateResult1405) {
    // The rows come in a fixed order, and only the makhaz row is conditional. The total is shown
    // as the model gives it and is not summed here.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("نتیجه محاسبه", fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, color = Color(0xFF2D3436))
            ResultRow("مبلغ معامله", result.documentPrice)
            // The comparison is exact, so any non-zero makhaz, however small, still shows the row.
            if (result.makhazPrice != 0.0) ResultRow("مبلغ مأخذ", result.makhazPrice)
            ResultRow("حق‌الثبت", result.sabt)
            ResultRow("حق‌التحریر", result.tahrir)
            ResultRow("مالیات بر ارزش افزوده", result.afzode)
            ResultRow("استعلام ثبت", result.estelamRegister)
            ResultRow("خدمات الکترونیک", result.electronic)
            HorizontalDivider(color = Color(0xFFE5E7EB))
            ResultRow("جمع کل", result.total, bold = true)
        }
    }
}

/**
 * Every amount goes through formatToman, so fractions never show; for example, 999.5 rounds up to
 * 1,000 before grouping. bold switches the label weight and the amount's size and colour together,
 * and in this file it is set only for the total.
 */
@Composable
private fun ResultRow(label: String, amount: Double, bold: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, fontSize = 14.sp, color = Color(0xFF4B5563), fontWeight = if (bold) FontWeight.ExtraBold else FontWeight.Normal)
        Text(
            formatToman(amount),
            fontSize = if (bold) 16.sp else 14.sp,
            fontWeight = if (bold) FontWeight.ExtraBold else FontWeight.Bold,
            color = if (bold) Color(0xFF00B894) else Color(0xFF2D3436)
        )
    }
}
