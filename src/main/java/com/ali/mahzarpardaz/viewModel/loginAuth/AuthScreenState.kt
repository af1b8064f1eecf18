package com.ali.mahzarpardaz.viewModel.loginAuth

// ✅ state برای اسکرین‌های مختلف
enum class AuthScreenState {
    ROLE_SELECTION,          // انتخاب کاربر/سردفتر
    LOGIN,                   // لاگین
    SEND_OTP,                // ارسال کد ثبت‌نام
    VERIFY_OTP,              // تایید کد ثبت‌نام
    COMPLETE_INFO,           // تکمیل اطلاعات کاربر
    DASHBOARD,               // داشبورد
    /**
     * Password recovery has its own send and verify states, kept apart from the registration OTP
     * states.
     */
    FORGOT_PASSWORD_SEND_OTP, // ارسال کد بازیابی
    FORGOT_PASSWORD_VERIFY_OTP, // تایید کد بازیابی
    RESET_PASSWORD           // تغییر رمز عبور
}
