/*
 * Renders a calculation result as a card: a header row with a title and a circle-cropped drawable,
 * a divider, then a block of labelled rows chosen by the result's type string, ending in a total
 * row. Only "sell", "tax" and "plaque" produce rows; any other type leaves just the header and
 * divider. For "sell", the entries of result.details follow the total as small gray lines.
 */
package com.ali.mahzarpardaz.view.screens.calculator

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.viewModel.calculator.CalculationResultData

@Composable
internal fun ResultCardContent(result: CalculationResultData) {
    Column(modifier = Modifier.padding(24.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("نتیجه محاسبات", color = Color(0xFF0D47A1), fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
            Image(
                painter = painterResource(id = R.drawable.mahzar),
                contentDescription = null,
                modifier = Modifier.size(32.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        Divider(modifier = Modifier.padding(vertical = 16.dp), color = Color(0xFFD1D1D1))

        // The match is on exact strings, so a differently cased type such as "Sell" falls through
        // and shows no rows.
        when (result.type) {
            "sell" -> {
                CarResultRow("ماخذ خودرو", result.carValue)
                // In the sell block the transfer tax row is hidden when the result is tax-exempt;
                // the total is taken as result.total and is not recomputed here.
                if (!result.isTaxExempt) CarResultRow("مالیات نقل و انتقال", result.tax)
                CarResultRow("حق الثبت", result.registrationFee)
                CarResultRow("حق التحریر", result.tahrir)
                CarResultRow("ارزش افزوده", result.valueAdded)
                CarResultRow("ثبت الکترونیکی", result.electronicRegistration)
                Divider(modifier = Modifier.padding(vertical = 12.dp), color = Color(0xFFD1D1D1))
                CarTotalRow("جمع کل", result.total)
            }
            "tax" -> {
                CarResultRow("مالیات نقل و انتقال", result.tax)
                // In the tax block the tax row is always shown, and an exemption instead adds
                // result.note in red beneath it.
                if (result.isTaxExempt) Text(result.note, modifier = Modifier.padding(top = 8.dp), color = Color.Red, fontSize = 12.sp, textAlign = TextAlign.Right)
                Divider(modifier = Modifier.padding(vertical = 12.dp), color = Color(0xFFD1D1D1))
                CarTotalRow("جمع کل", result.total)
            }
            "plaque" -> {
                CarResultRow("حق الثبت", result.registrationFee)
                CarResultRow("حق التحریر", result.tahrir)
                CarResultRow("ارزش افزوده", result.valueAdded)
                CarResultRow("ثبت الکترونیکی", result.electronicRegistration)
                CarResultRow("ثبت کاداستر", result.cadastreRegistration)
                Divider(modifier = Modifier.padding(vertical = 12.dp), color = Color(0xFFD1D1D1))
                CarTotalRow("جمع کل", result.total)
            }
        }
        // Details are printed only for sell, after the when block, so they sit below the total; an
        // empty map adds nothing.
        if (result.type == "sell") {
            // Each map entry is destructured and shown as "key: value".
            result.details.forEach { (key, value) ->
                Text("$key: $value", modifier = Modifier.padding(top = 6.dp), color = Color.Gray, fontSize = 11.sp, textAlign = TextAlign.Right)
            }
        }
    }
}
