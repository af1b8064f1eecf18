package com.ali.mahzarpardaz.model.remote

// کلاسی برای رویدادهای مربوط به احراز هویت
sealed class AuthEvent {
    /**
     * A single object, so every Unauthorized is the same instance and a when over AuthEvent needs
     * only this branch.
     */
    object Unauthorized : AuthEvent()
}
