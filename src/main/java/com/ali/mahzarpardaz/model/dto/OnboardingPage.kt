package com.ali.mahzarpardaz.model.dto

/**
 * Not serializable; imageRes and lottieRes may both be null, so a page can have neither visual.
 */
data class OnboardingPage(
    val title: String,
    val description: String,
    val imageRes: Int? = null, // Optional image resource ID
    val lottieRes: Int? = null // Optional Lottie animation resource ID
)
