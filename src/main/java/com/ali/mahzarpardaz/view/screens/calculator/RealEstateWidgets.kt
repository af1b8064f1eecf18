package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Remove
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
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
                IconButton(onClick = { if (value < maxValue) onValueChange(value + 1) }) {
                    Icon(Icons.Rounded.Add, contentDescription = "افزایش $label", tint = Color(0xFF00B894))
                }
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
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("نتیجه محاسبه", fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, color = Color(0xFF2D3436))
            ResultRow("مبلغ معامله", result.documentPrice)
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
