package com.ali.mahzarpardaz.viewModel.loginAuth

// ✅ مدل داده برای نقش کاربر
enum class UserRole {
    /**
     * NONE is a value too, so every exhaustive when over UserRole must handle it.
     */
    CLIENT, NOTARY, NONE
}
