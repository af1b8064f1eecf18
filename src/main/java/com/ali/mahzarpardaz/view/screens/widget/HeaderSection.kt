/*
 * Draws a dashboard header that puts the date column and the weather column on either side of a
 * round logo. All of its data comes from the passed DashboardViewModel. Its dateState,
 * weatherState and isLoading values are read during composition, and any field that is null is
 * replaced with a fallback instead of failing. Layout is forced to right-to-left, so the first
 * child of the Row, the date, sits on the right and the weather sits on the left.
 */
package com.ali.mahzarpardaz.view.screens.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider

import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.common.LottiePlayer
import com.ali.mahzarpardaz.common.toPersianNumbers
import com.ali.mahzarpardaz.viewModel.DashboardViewModel

@Composable
fun HeaderSection(
    viewModel: DashboardViewModel
) {
    // Both states are read once at the top and may be null. Every later use guards them with safe
    // calls and elvis defaults.
    val date = viewModel.dateState
    val weather = viewModel.weatherState

    // This forces right-to-left layout for the subtree, whatever the device locale is. Without it,
    // the date and weather columns would swap sides on left-to-right devices.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //تاریخ
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both columns check the same isLoading flag. Either both show the grey loading
                // label or both show data.
                if (viewModel.isLoading) {
                    Text(
                        "در حال بارگذاری...",
                        color = Color.Gray,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    // Each null part becomes an empty string, but the separators stay. A null date
                    // gives " -   " instead of crashing. Otherwise "D - 5 M Y" is built and then
                    // passed through toPersianNumbers.
                    val dateString = toPersianNumbers(
                        "${date?.dayName ?: ""} - ${date?.solarDay ?: ""} ${date?.solarMonth ?: ""} ${date?.solarYear ?: ""}"
                    )
                    Text(
                        dateString,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // A missing date counts as not a holiday, so the line reads "no" and is drawn
                    // in black.
                    val dayOff = date?.isHoliday ?: false

                    val isHolidayText = if (dayOff) "بله" else "خیر"
                    // The parenthesized suffix appears only for a non-empty event. For example,
                    // event "X" gives " (X)", while a null or "" event adds nothing.
                    val eventDescription = date?.event?.let { if (it.isNotEmpty()) " ($it)" else "" } ?: ""
                    val offDayString = toPersianNumbers(
                        "تعطیل رسمی: $isHolidayText$eventDescription"
                    )
                    // Red marks a holiday, and the same dayOff value chose the yes/no word above.
                    Text(
                        offDayString,
                        color = if (dayOff) Color.Red else Color.Black,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            //لوگو
            Box(
                Modifier.padding(horizontal = 10.dp).size(85.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The 80dp circle sits inside an 85dp box, and the 70dp image inside it leaves a
                // 5dp surfaceVariant ring around the logo.
                Box(
                    Modifier
                        .size(80.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    // ContentScale.Crop fills the 70dp circle without distorting the picture.
                    Image(
                        painter = painterResource(R.drawable.mahzar),
                        modifier = Modifier
                            .size(70.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                        contentDescription = null,
                    )
                }
            }

            //آب و هوا
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (viewModel.isLoading) {
                    Text(
                        "در حال بارگذاری...",
                        color = Color.Gray,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    // Null city falls back to the Persian word for unknown, and null temp falls
                    // back to "--". A city C with temp 24 yields "C    24°C" before
                    // toPersianNumbers runs.
                    val weatherString = toPersianNumbers(
                        "${weather?.city ?: "نامشخص"}    ${weather?.temp ?: "--"}°C"
                    )
                    Text(
                        weatherString,
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // A null condition renders an empty label, so the column's height stays
                    // consistent.
                    Text(
                        weather?.condition ?: "",
                        color = Color.Black,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Icon names map to animations by exact string match. rainy-1 and rainy-3
                    // share the rainy clip, and rainy-5 and thunder share rainy_heavy. A null or
                    // unlisted name falls back to sunny.
                    val weatherLottieRes = when (weather?.iconName) {
                        "rainy-3.svg" -> R.raw.rainy
                        "rainy-5.svg" -> R.raw.rainy_heavy
                        "cloudy.svg" -> R.raw.clouds
                        "snowy-1.svg" -> R.raw.snow
                        "day.svg" -> R.raw.sunny
                        "rainy-1.svg" -> R.raw.rainy
                        "thunder.svg" -> R.raw.rainy_heavy
                        else -> R.raw.sunny
                    }
                    // The animation is kept at 35dp so it fits under the two text lines in the
                    // weighted column.
                    LottiePlayer(
                        resId = weatherLottieRes,
                        modifier = Modifier.size(35.dp)
                    )
                }
            }
        }
    }
}
