/*
 * Carries remote and local data, app and year values plus update flags; every field defaults to
 * false, zero or null.
 */
package com.ali.mahzarpardaz.model.dto

/**
 * Result of checking if updates are available
 */
data class VersionCheckResult(
    val needsDataUpdate: Boolean = false,
    val needsAppUpdate: Boolean = false,
    val needsYearUpdate: Boolean = false,
    val remoteDataVersion: Int = 0,
    val remoteAppVersion: Int = 0,
    val localDataVersion: Int = 0,
    val localAppVersion: Int = 0,
    val remoteYear: Int = 0,
    val localYear: Int = 0,
    val error: String? = null
) {
    val isSuccess: Boolean get() = error == null
    /**
     * Data updates alone leave this false.
     */
    val needsAnyUpdate: Boolean get() = needsAppUpdate || needsYearUpdate
}
