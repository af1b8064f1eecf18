package com.ali.mahzarpardaz.model.repository

import com.ali.mahzarpardaz.model.dto.VersionCheckResult

interface VersionRepository {
    /**
     * VersionRepositoryImpl reports failures in error instead of throwing.
     */
    suspend fun checkForUpdates(): VersionCheckResult
    fun saveDataVersion(version: Int)
    fun getLocalDataVersion(): Int
    fun skipUpdate()
    fun shouldShowUpdateDialog(): Boolean
}
