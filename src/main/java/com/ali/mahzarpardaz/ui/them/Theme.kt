package com.ali.mahzarpardaz.ui.them

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

// تعریف رنگ‌های اصلی اپلیکیشن
val PrimaryColor = Color(0xFF1976D2)       // رنگ اصلی
val SecondaryColor = Color(0xFF424242) // رنگ ثانویه
val BackgroundColor = Color(0xFF7CC2EF) // رنگ پس‌زمینه کلی اپلیکیشن

/**
 * Roles not passed here, such as tertiary or onSecondary, keep the lightColorScheme defaults.
 */
private val LightColorScheme = lightColorScheme(
    // رنگ‌های اصلی در صفحه‌های روشن
    primary = PrimaryColor,
    onPrimary = Color.White,

    // رنگ‌های ثانویه
    secondary = SecondaryColor,

    // رنگ پس‌زمینه و محتوای روی پس‌زمینه
    background = BackgroundColor,
    onBackground = Color.Black,

    // رنگ surface و محتوای روی سطح (مثلاً کارت‌ها)
    surface = Color.White,
    onSurface = Color.Black,

    // می‌توانید بقیه رنگ‌ها را هم به صورت پیش‌فرض یا سفارشی تنظیم کنید
)

@Composable
fun MahzarTheme(
    family: FontFamily = FamilyBhoma, // ✅ پیش‌فرض
    content: @Composable () -> Unit
) {
    // Only this light scheme is ever passed, so the system dark setting does not change colors;
    // family only affects typography.
    MaterialTheme(
        colorScheme = LightColorScheme,
        typography = getTypography(family),
        content = content
    )
}
