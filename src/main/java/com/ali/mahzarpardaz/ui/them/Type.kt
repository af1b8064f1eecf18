/*
 * Defines three font families, each built from a single bundled font resource, and a factory that
 * puts whichever family it is given into a Material 3 Typography.
 */
package com.ali.mahzarpardaz.ui.them

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.ali.mahzarpardaz.R

val FamilyBhoma = FontFamily(
    Font(R.font.bhoma)
)
val FamilyIraniansans = FontFamily(
    Font(R.font.iraniansans)
)
val FamilyIrannastaliq = FontFamily(
    Font(R.font.irannastaliq)
)
/**
 * Only headlineMedium, bodyLarge and labelLarge get the family, at 24, 16 and 14 sp; other styles
 * keep Typography defaults.
 */
fun getTypography(selectedFamily: FontFamily) = Typography(
    headlineMedium = TextStyle(
        fontFamily = selectedFamily,
        fontSize = 24.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = selectedFamily,
        fontSize = 16.sp
    ),
    labelLarge = TextStyle(
        fontFamily = selectedFamily,
        fontSize = 14.sp
    )
)
