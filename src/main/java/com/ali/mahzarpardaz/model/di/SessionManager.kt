/*
 * Reads, saves and removes the auth token in one private preferences file; AuthInterceptor reads
 * it on every request.
 */
package com.ali.mahzarpardaz.model.di

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the bearer token of the logged-in user in private SharedPreferences, so a saved session
 * survives a restart of the app.
 */
@Singleton
class SessionManager @Inject constructor(@ApplicationContext context: Context) {

    private val prefs = context.getSharedPreferences("session_prefs", Context.MODE_PRIVATE)

    /**
     * Null when no token has been saved, or after clearToken().
     */
    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun saveToken(token: String) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so
        // the next getToken() already sees it.
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun clearToken() {
        prefs.edit().remove(KEY_TOKEN).apply()
    }

    companion object {
        private const val KEY_TOKEN = "auth_token"
    }
}
