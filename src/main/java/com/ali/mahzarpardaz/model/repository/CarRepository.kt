/*
 * Keeps a local car database in step with the server and reads from it. checkAndDownloadData asks
 * versionRepository whether an update is due. Only then does it stream the full dataset from
 * apiService, buffer it in memory and parse it with Gson. It then replaces the database contents
 * through carDao and records the new version. The read methods query only carDao and wrap every
 * result or exception in Result, so getCarTypes fails until a download has filled the tables.
 */
package com.ali.mahzarpardaz.model.repository

import android.util.Log
import com.ali.mahzarpardaz.BuildConfig
import com.ali.mahzarpardaz.model.dto.Car
import com.ali.mahzarpardaz.model.dto.AllCarsDataResponse
import com.ali.mahzarpardaz.model.dto.ApiResponse
import com.ali.mahzarpardaz.model.dto.CarType
import com.ali.mahzarpardaz.model.dto.VersionCheckResult
import com.ali.mahzarpardaz.model.local.CarDao
import com.ali.mahzarpardaz.model.local.toDomain
import com.ali.mahzarpardaz.model.local.toEntity
import com.ali.mahzarpardaz.model.remote.ApiService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import java.io.InputStream
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * مخزن داده خودروها
 */
class CarRepository @Inject constructor(
        private val apiService: ApiService,
        private val carDao: CarDao,
        private val versionRepository: VersionRepository
) {
    companion object {
        private const val TAG = "MAHZAR_DEBUG"
    }

    /**
     * بررسی نسخه دیتابیس و دانلود اطلاعات جدید در صورت نیاز
     */
    suspend fun checkAndDownloadData(
            onProgress: (Float) -> Unit = {}
    ): Result<VersionCheckResult> {
        // On success the version check result comes back whether or not a download ran, and
        // onProgress is invoked only while a download is in progress.
        return try {
            Log.d(TAG, "🔍 Checking for data updates...")
            val versionCheckResult = versionRepository.checkForUpdates()

            // Turning a failed check into an exception routes it through the generic catch below,
            // so the caller receives Result.failure with the error text, or the fallback message
            // when error is null.
            if (!versionCheckResult.isSuccess) {
                val errorMsg = versionCheckResult.error ?: "خطا در بررسی ورژن"
                Log.e(TAG, "❌ Version check failed: $errorMsg")
                throw Exception(errorMsg)
            }

            Log.d(
                    TAG,
                    """
                📊 Version Check Results:
                - Local Data Version: ${versionCheckResult.localDataVersion}
                - Remote Data Version: ${versionCheckResult.remoteDataVersion}
                - Needs Data Update: ${versionCheckResult.needsDataUpdate}
                - Needs App Update: ${versionCheckResult.needsAppUpdate}
            """.trimIndent()
            )

            // The branches are checked in order: a pending app update skips any download, even
            // when the data is outdated or the database is empty.
            if (versionCheckResult.needsAppUpdate) {
                Log.d(
                        TAG,
                        "📱 App update needed. Blocking data download until app is updated."
                )
            } else if (versionCheckResult.needsDataUpdate || versionCheckResult.needsYearUpdate) {
                Log.d(TAG, "📥 Data or Year update needed (1405), starting download...")
                downloadAllCarData(versionCheckResult.remoteDataVersion, onProgress)
            } else if (!carDao.hasData()) {
                Log.d(TAG, "📥 No local data found, downloading anyway...")
                downloadAllCarData(versionCheckResult.remoteDataVersion, onProgress)
            } else {
                Log.d(
                        TAG,
                        "✅ Local data is already up-to-date (Version: ${versionCheckResult.localDataVersion})"
                )
            }

            Result.success(versionCheckResult)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Every other failure, including a failed version check, becomes Result.failure rather
            // than an exception; a cancellation of the caller goes on up.
            Log.e(TAG, "⚠️ Update check/download failed, but continuing with existing data: ${e.message}")
            Result.failure(e)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Runs on the IO dispatcher, and every failure is logged and rethrown so that
     * checkAndDownloadData can wrap it.
     */
    private suspend fun downloadAllCarData(dataVersion: Int, onProgress: (Float) -> Unit) =
            withContext(Dispatchers.IO) {
                try {
                    Log.d(TAG, "⬇️ Attempting to download $dataVersion data with progress...")
                    val response = apiService.getAllCarsDataStream()

                    // For a non-2xx response, the error body is read only for the log, and the
                    // HTTP code goes into the thrown message.
                    if (!response.isSuccessful) {
                        val errorBody = response.errorBody()?.string()
                        Log.e(TAG, "❌ Server Error Response: $errorBody")
                        throw Exception("خطا در دانلود (کد ${response.code()})")
                    }

                    val body = response.body() ?: throw Exception("پاسخ سرور خالی است")

                    // OkHttp reports -1 when the length is unknown, which selects the
                    // indeterminate branch below.
                    val contentLength = body.contentLength()
                    Log.d(TAG, "📦 Content Length: $contentLength")

                    // خواندن استریم با نمایش درصد
                    val inputStream: InputStream = body.byteStream()
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalBytesRead = 0L
                    val outputStream = ByteArrayOutputStream()

                    inputStream.use { stream ->
                        while (stream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead

                            // Progress is a fraction, not a percentage: with contentLength 100000,
                            // the first 8192-byte read reports 0.08192.
                            if (contentLength > 0) {
                                val progress = totalBytesRead.toFloat() / contentLength.toFloat()
                                onProgress(progress)
                            } else {
                                // If content length is unknown, just send -1 to indicate indeterminate progress
                                onProgress(-1f)
                            }
                        }
                    }

                    // Decoding waits until the whole body is buffered, so a multibyte character
                    // split across 8 KB chunks is still decoded correctly.
                    val jsonString = outputStream.toString("UTF-8")

                    if (jsonString.isBlank()) {
                        throw Exception("دیتا پس از دانلود خالی است")
                    }

                    val gson = Gson()
                    val apiResponseType =
                            object : TypeToken<ApiResponse<AllCarsDataResponse>>() {}.type
                    val apiResponse = gson.fromJson<ApiResponse<AllCarsDataResponse>>(jsonString, apiResponseType)

                    // A null parse result fails the status comparison, and after this check the
                    // compiler treats apiResponse and its data as non-null.
                    if (apiResponse?.status != "success" || apiResponse.data == null) {
                        throw Exception("خطا در ساختار دیتا: ${apiResponse?.status ?: "پاسخ نامعتبر"}")
                    }

                    val data = apiResponse.data
                    Log.d(
                            TAG,
                            "📥 Download complete! CarTypes: ${data.carTypes.size}, Cars: ${data.cars.size}"
                    )

                    // تبدیل و ذخیره
                    val carTypeEntities = data.carTypes.map { it.toEntity() }
                    val carEntities = data.cars.map { it.toEntity() }

                    // When the payload has no year, BuildConfig.DATA_YEAR is stored instead. The
                    // version is saved only after this call returns, so a failed database write
                    // leaves the old version recorded, and the next check downloads again.
                    carDao.clearAndInsertAllData(carTypeEntities, carEntities, dataVersion, data.year ?: BuildConfig.DATA_YEAR)
                    versionRepository.saveDataVersion(dataVersion)
                    // saveDataYear is reached only through the smart cast to
                    // VersionRepositoryImpl, and only when the payload carries a year.
                    if (data.year != null && versionRepository is VersionRepositoryImpl) {
                        versionRepository.saveDataYear(data.year)
                    }

                    Log.d(TAG, "✅ Database updated successfully to Version: $dataVersion")
                } catch (e: Exception) {
                    Log.e(TAG, "❌ Exception during download/parsing", e)
                    throw e
                }
            }

    /**
     * An empty table is reported as a failure rather than an empty list.
     */
    suspend fun getCarTypes(): Result<List<CarType>> = kotlin.runCatching {
        val entities = carDao.getAllCarTypes()
        if (entities.isEmpty()) {
            throw Exception("داده\u200cای در حافظه محلی وجود ندارد")
        }
        entities.map { it.toDomain() }
    }

    suspend fun getCars(
            carTypeId: Int,
            dv: Int,
            taxList: Int,
            search: String? = null,
            page: Int = 1,
            perPage: Int = 20
    ): Result<PaginatedCarResult> = kotlin.runCatching {
        // Pages are 1-based: page 3 with perPage 20 skips 40 rows.
        val offset = (page - 1) * perPage
        // A blank search string counts as no search, so both DAO queries get null.
        val searchQuery = search?.takeIf { it.isNotBlank() }
        val entities = carDao.getCars(carTypeId, dv, taxList, searchQuery, perPage, offset)
        val totalCount = carDao.getCarsCount(carTypeId, dv, taxList, searchQuery)
        // Ceiling division: 45 rows at 20 per page gives (45+19)/20 = 3, and zero rows still
        // reports 1 page.
        val totalPages = if (totalCount > 0) ((totalCount + perPage - 1) / perPage) else 1

        PaginatedCarResult(
                data = entities.map { it.toDomain() },
                currentPage = page,
                lastPage = totalPages,
                total = totalCount
        )
    }

    /**
     * An unknown id becomes Result.failure instead of null.
     */
    suspend fun getCarDetail(carId: Int): Result<Car> = kotlin.runCatching {
        val entity = carDao.getCarById(carId) ?: throw Exception("خودرو یافت نشد")
        entity.toDomain()
    }
}
