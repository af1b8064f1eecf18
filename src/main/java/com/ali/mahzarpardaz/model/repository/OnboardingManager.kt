/*
 * Persists whether onboarding is finished as one boolean in the shared "settings" DataStore, read
 * through a Flow and written through a suspend edit.
 */
package com.ali.mahzarpardaz.model.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app's one preferences DataStore (file "settings"), shared by every caller in the process.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class OnboardingManager(private val context: Context) {

    companion object {
        val ONBOARDING_COMPLETED = booleanPreferencesKey("is_onboarding_completed")
    }

    // Emits false until the key is first written, and emits again whenever any key in the shared
    // DataStore changes.
    val isOnboardingCompleted: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[ONBOARDING_COMPLETED] ?: false
        }

    // edit applies the change atomically and suspends until it has been written.
    suspend fun saveOnboardingStatus(completed: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[ONBOARDING_COMPLETED] = completed
        }
    }
}
