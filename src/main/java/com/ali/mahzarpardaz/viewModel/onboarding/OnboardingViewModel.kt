/*
 * Supplies the fixed onboarding slides and handles finishing onboarding. On finish it first stores
 * completion through OnboardingManager, then sends one navigation event over a Channel that the
 * activity reads as a Flow, so the flag is written before any navigation happens.
 */
package com.ali.mahzarpardaz.viewModel.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ali.mahzarpardaz.R
import com.ali.mahzarpardaz.model.dto.OnboardingPage
import com.ali.mahzarpardaz.model.repository.OnboardingManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

// ViewModel برای مدیریت داده‌ها و منطق
class OnboardingViewModel(application: Application) : AndroidViewModel(application) {

    // لیست داده‌های اسلایدها
    val pages: List<OnboardingPage> = listOf(
        OnboardingPage(
            title = "سلام خوش اومدی",
            description = "اینجا محضر پرداز است",
            imageRes = R.drawable.mahzar
        ),
        OnboardingPage(
            title = " دقیق و آسون ",
            description = "اینجا میتونی تمامی هزینه های انتقال سند در دفترخونه های کل کشور رو محاسبه کنی",
            lottieRes = R.raw.onboarding
        ),
        OnboardingPage(
            title = " کامل ",
            description = "سند خونه ، زمین ، وام رهنی مسکن ",
            lottieRes = R.raw.home_deal
        ),
        OnboardingPage(
            title = " جستجو راحت ",
            description = "تمامی خودروهای کشور ",
            lottieRes = R.raw.searching_car
        ),
        OnboardingPage(
            title = "  1395 ",
            description = "محضر پرداز از سال 1395  داره کار میکنه و کلی کاربر داره",
            lottieRes = R.raw.done
        )
    )

    private val onboardingManager = OnboardingManager(application)

    // Channel برای ارسال سیگنال به اکتیویتی
    private val _navigateToLogin = Channel<Unit>()
    /**
     * receiveAsFlow hands each event to a single collector and delivers it only once. Because the
     * Channel uses its default capacity, the send in onFinishOnboarding waits until something
     * collects.
     */
    val navigateToLogin: Flow<Unit> = _navigateToLogin.receiveAsFlow()

    // تابع برای ذخیره وضعیت و ارسال سیگنال ناوبری
    fun onFinishOnboarding() {
        viewModelScope.launch {
            // Runs before the send, so the completion flag is stored before the activity is told
            // to navigate.
            onboardingManager.saveOnboardingStatus(completed = true)
            // This suspends until the activity collects navigateToLogin, or until viewModelScope
            // is cancelled.
            _navigateToLogin.send(Unit) // ارسال سیگنال
        }
    }
}
