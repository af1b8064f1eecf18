/*
 * Starts the Compose UI, choosing the first flow from the stored onboarding flag and showing it
 * under the app theme.
 */
package com.ali.mahzarpardaz

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.ali.mahzarpardaz.model.repository.OnboardingManager
import com.ali.mahzarpardaz.ui.them.MahzarTheme
import com.ali.mahzarpardaz.view.navigation.AppNavigation
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created outside setContent, so recompositions keep this one instance.
        val onboardingManager = OnboardingManager(applicationContext)
        setContent {
            // The flag is read once per start: a finished onboarding starts at the auth flow.
            var showAuthFlow by remember { mutableStateOf<Boolean?>(null) }
            // Keyed on Unit, so it runs once while this content stays composed; first() takes the
            // current value and ignores later changes to the flag.
            LaunchedEffect(Unit) {
                showAuthFlow = onboardingManager.isOnboardingCompleted.first()
            }
            // The whole UI is Persian, so it is laid out right to left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                MahzarTheme {
                    // While the flag is still null nothing is drawn, so navigation never starts on
                    // the wrong flow before the value arrives.
                    showAuthFlow?.let { AppNavigation(showAuthFlow = it) }
                }
            }
        }
    }
}
