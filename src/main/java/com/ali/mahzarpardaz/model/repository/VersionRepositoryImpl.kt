/*
 * Compares the installed app's version code and the locally stored data version and year against
 * server values, returning the outcome as flags in a VersionCheckResult. The local values and a
 * skip flag live in the private "version_prefs" SharedPreferences. checkForUpdates only reads
 * these; they change only through saveDataVersion, saveDataYear and skipUpdate.
 */
package com.ali.mahzarpardaz.model.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.ali.mahzarpardaz.BuildConfig
import com.ali.mahzarpardaz.model.di.SessionManager
import com.ali.mahzarpardaz.model.dto.VersionCheckResult
import com.ali.mahzarpardaz.model.remote.ApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class VersionRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    @ApplicationContext private val context: Context
) : VersionRepository {

    private val prefs: SharedPreferences = context.getSharedPreferences("version_prefs", Context.MODE_PRIVATE)

    companion object {
        const val KEY_DATA_VERSION = "data_version"
        const val KEY_LOCAL_YEAR = "local_year" // کلید ذخیره سال
        const val KEY_SKIP_UPDATE = "skip_update"
    }

    override suspend fun checkForUpdates(): VersionCheckResult {
        // Any exception, including network failure, becomes a result with error. A null
        // exception message falls back to a fixed text.
        return try {
            val response = apiService.getAppVersion()

            if (response.isSuccessful) {
                val remoteData = response.body()?.data
                if (remoteData != null) {

                    val localDataVersion = getLocalDataVersion()
                    val currentAppVersionCode = getCurrentAppVersionCode()
                    val localDataYear = getLocalDataYear()

                    // A non-numeric remote appVersion becomes 0, so needsAppCodeUpdate is false
                    // for any positive installed code; for example, "abc" gives 0, and 5 < 0 is
                    // false.
                    val remoteAppVersionInt = remoteData.appVersion.toIntOrNull() ?: 0

                    // All three checks use strict less-than, so equal values mean no update, and
                    // so does a lower remote value: local 3 against remote 2 gives false.
                    val needsAppCodeUpdate = currentAppVersionCode < remoteAppVersionInt
                    val needsDataVersionUpdate = localDataVersion < remoteData.dataVersion
                    val needsYearUpdate = localDataYear < remoteData.year

                    Log.d("MAHZAR_DEBUG", """
                        ✅ Version Check:
                        - Local App Code: $currentAppVersionCode vs Remote App Code: $remoteAppVersionInt (Needs Update: $needsAppCodeUpdate)
                        - Local Data Year: $localDataYear vs Remote Year: ${remoteData.year} (Needs Update: $needsYearUpdate)
                    """.trimIndent())

                    return VersionCheckResult(
                        needsDataUpdate = needsDataVersionUpdate,
                        needsAppUpdate = needsAppCodeUpdate,
                        needsYearUpdate = needsYearUpdate,
                        remoteDataVersion = remoteData.dataVersion,
                        remoteAppVersion = remoteAppVersionInt,
                        localDataVersion = localDataVersion,
                        localAppVersion = currentAppVersionCode,
                        remoteYear = remoteData.year,
                        localYear = localDataYear
                    )
                }
                // Reached when the call succeeded but the body or its data is null.
                return VersionCheckResult(error = "داده\u200cای از سرور دریافت نشد")
            }

            // Non-2xx responses end here, with the HTTP code in the error text.
            VersionCheckResult(error = "خطای سرور: ${response.code()}")

        } catch (e: Exception) {
            VersionCheckResult(error = e.message ?: "خطای ناشناخته")
        }
    }

    override fun saveDataVersion(version: Int) {
        // apply updates the in-memory value at once, so getLocalDataVersion sees it immediately,
        // while the disk write happens later.
        prefs.edit().putInt(KEY_DATA_VERSION, version).apply()
        Log.d("MAHZAR_DEBUG", "✅ Data version saved to SharedPreferences: $version")
    }

    /**
     * Not part of VersionRepository, so only holders of the concrete class can update the year.
     */
    fun saveDataYear(year: Int) {
        prefs.edit().putInt(KEY_LOCAL_YEAR, year).apply()
        Log.d("MAHZAR_DEBUG", "📅 Data year saved to SharedPreferences: $year")
    }

    override fun getLocalDataVersion(): Int {
        // Returns 0 before any save, so any positive remote dataVersion reports needsDataUpdate.
        return prefs.getInt(KEY_DATA_VERSION, 0)
    }

    // تا وقتی سالی ذخیره نشده، مقدار پیش‌فرض 1405 برگردانده می‌شود
    fun getLocalDataYear(): Int {
        return prefs.getInt(KEY_LOCAL_YEAR, BuildConfig.DATA_YEAR)
    }

    /**
     * Nothing in this class clears the flag, so once it is set, shouldShowUpdateDialog stays
     * false.
     */
    override fun skipUpdate() {
        prefs.edit().putBoolean(KEY_SKIP_UPDATE, true).apply()
    }

    override fun shouldShowUpdateDialog(): Boolean {
        return !prefs.getBoolean(KEY_SKIP_UPDATE, false)
    }

    private fun getCurrentAppVersionCode(): Int {
        return try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode is a Long; toInt keeps only its lower 32 bits, which hold
            // versionCode.
            packageInfo.longVersionCode.toInt()
        } catch (e: Exception) {
            Log.e("ALIDB", "Error getting app version code: ${e.message}")
            // After a lookup failure, a remote code of 2 or more reports needsAppUpdate.
            1 // مقدار پیشفرض
        }
    }
}
