/*
 * Composable that plays a raw animation resource, sized by the caller's modifier.
 */
package com.ali.mahzarpardaz.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Plays a raw Lottie animation in a loop; nothing is drawn until the composition has loaded.
 */
@Composable
fun LottiePlayer(resId: Int, modifier: Modifier = Modifier) {
    // Remembered per resId, so recomposition does not reload the file; the value is null until
    // loading finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    LottieAnimation(composition, modifier = modifier, iterations = LottieConstants.IterateForever)
}
