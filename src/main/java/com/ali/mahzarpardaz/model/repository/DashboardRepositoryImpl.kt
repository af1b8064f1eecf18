/*
 * Serves the dashboard by combining remote API calls with a local record of which announcements
 * and tickets the user has opened. Weather and date lookups return the response body, or null on
 * any failure. Announcement, ticket and ticket-action calls wrap their outcome in Result, so a
 * missing token, HTTP error or bad status becomes a failure. hasUnreadMessages compares the first
 * page of both lists against the read ids stored under the type strings "announcement" and
 * "ticket", so callers must mark messages read using those same strings.
 */
package com.ali.mahzarpardaz.model.repository

import android.util.Log

import com.ali.mahzarpardaz.model.di.SessionManager
import com.ali.mahzarpardaz.model.dto.Announcement
import com.ali.mahzarpardaz.model.dto.DateResponse
import com.ali.mahzarpardaz.model.dto.PaginatedResponse
import com.ali.mahzarpardaz.model.dto.SimpleResponse
import com.ali.mahzarpardaz.model.dto.Ticket
import com.ali.mahzarpardaz.model.dto.WeatherResponse
import com.ali.mahzarpardaz.model.local.ReadMessageDao
import com.ali.mahzarpardaz.model.local.ReadMessageEntity
import com.ali.mahzarpardaz.model.remote.ApiService

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class DashboardRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val readMessageDao: ReadMessageDao
) : DashboardRepository {

    override suspend fun markMessageAsRead(messageId: Int, type: String) {
        // The type string scopes each id, so an announcement and a ticket sharing an id are read
        // back separately by getReadIds(type).
        readMessageDao.markAsRead(ReadMessageEntity(messageId = messageId, type = type))
    }

    override suspend fun getReadMessageIds(type: String): List<Int> {
        return readMessageDao.getReadIds(type)
    }

    override suspend fun hasUnreadMessages(): Boolean {
        // اعلانات و تیکت‌ها
        return try {
            val token = sessionManager.getToken()
            // Here an empty token counts as logged out too, so no network request is made and no
            // unread badge is shown.
            if (token.isNullOrEmpty()) return false

            // Only page 1 of each list is fetched, so unread items on later pages never affect the
            // result.
            val announcementRes = apiService.getAnnouncements(1)
            val ticketRes = apiService.getTickets(1)

            Log.d("MAHZAR_DEBUG", "Checking unread - Announcements: ${announcementRes.isSuccessful}, Tickets: ${ticketRes.isSuccessful}")

            // A failed response, null body or null data becomes an empty list, so one endpoint
            // failing still lets the other decide the result.
            val allAnnouncements = if (announcementRes.isSuccessful) announcementRes.body()?.data?.data ?: listOf() else listOf()
            val allTickets = if (ticketRes.isSuccessful) ticketRes.body()?.data?.data ?: listOf() else listOf()

            // Returns early and skips both DAO queries when there is nothing to compare.
            if (allAnnouncements.isEmpty() && allTickets.isEmpty()) return false

            val readAnnouncementIds = readMessageDao.getReadIds("announcement")
            val readTicketIds = readMessageDao.getReadIds("ticket")

            // Example: announcement ids [3, 5] with stored read ids [3] gives true, because 5 is
            // not in the read list.
            val hasUnreadAnnouncements = allAnnouncements.any { it.id !in readAnnouncementIds }
            val hasUnreadTickets = allTickets.any { it.id !in readTicketIds }

            Log.d("MAHZAR_DEBUG", "Has Unread - Ann: $hasUnreadAnnouncements, Tickets: $hasUnreadTickets")
            hasUnreadAnnouncements || hasUnreadTickets
        } catch (e: Exception) {
            Log.e("MAHZAR_DEBUG", "Error in hasUnreadMessages", e)
            // Any network, parsing or database exception is logged and reported as "no unread"
            // instead of being thrown to the caller.
            false
        }
    }

    // دریافت آب و هوا
    override suspend fun getCurrentWeather(): WeatherResponse? {
        return try {
            val response = apiService.getCurrentWeather()
            if (response.isSuccessful) {
                val body = response.body()
                Log.d("MAHZAR_DEBUG", "✅ دیتای دریافتی آب و هوا: $body")
                body
            } else {
                // On a non-2xx response, the error body is read only for logging, and the caller
                // just receives null.
                val error = response.errorBody()?.string()
                Log.e("ALIDB", "Weather Error Code: ${response.code()} - $error")
                null
            }
        } catch (e: Exception) {
            Log.e("ALIDB", "Weather Exception: ${e.message}")
            null
        }
    }

    override suspend fun getTodayDate(): DateResponse? {
        return try {
            val response = apiService.getTodayDate()
            // A 2xx response with an empty body also yields null, so callers cannot tell an empty
            // result from a failure.
            if (response.isSuccessful) response.body() else null
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun getAnnouncements(page: Int): Result<PaginatedResponse<Announcement>> {
        return try {
            val token = sessionManager.getToken()
            // Only a null token is rejected here, so an empty token still goes on to the request,
            // unlike in hasUnreadMessages.
            if (token == null) throw Exception("توکن یافت نشد")

            val response = apiService.getAnnouncements(page)

            // Both HTTP success and a body status of exactly "success" are required. Otherwise the
            // body's own message, if any, becomes the failure text.
            if (response.isSuccessful && response.body()?.status == "success") {
                val data = response.body()?.data
                if (data != null) Result.success(data)
                else throw Exception("دیتایی یافت نشد")
            } else {
                throw Exception(response.body()?.message ?: "خطا در دریافت پیام‌ها")
            }
        } catch (e: Throwable) {
            // Catching Throwable turns every error, including the ones thrown above, into
            // Result.failure, so nothing propagates to the caller.
            Result.failure(e)
        }
    }

    override suspend fun getTickets(page: Int): Result<PaginatedResponse<Ticket>> {
        return try {
            val token = sessionManager.getToken()
            if (token == null) throw Exception("توکن یافت نشد")

            val response = apiService.getTickets(page)

            if (response.isSuccessful && response.body()?.status == "success") {
                val data = response.body()?.data
                if (data != null) Result.success(data)
                else throw Exception("دیتایی یافت نشد")
            } else {
                throw Exception(response.body()?.message ?: "خطا در دریافت تیکت‌ها")
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getTicketDetail(id: Int): Result<Ticket> {
        return try {
            val token = sessionManager.getToken()
            if (token == null) throw Exception("توکن یافت نشد")

            val response = apiService.getTicketDetail(id)

            if (response.isSuccessful && response.body()?.status == "success") {
                // This follows the same checks as the list calls, but null data here means the
                // requested ticket does not exist.
                val data = response.body()?.data
                if (data != null) Result.success(data)
                else throw Exception("تیکت یافت نشد")
            } else {
                throw Exception(response.body()?.message ?: "خطا در دریافت جزئیات تیکت")
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun createTicket(
        subject: RequestBody,
        message: RequestBody,
        attachment: MultipartBody.Part?
    ): Result<SimpleResponse> {
        return try {
            val token = sessionManager.getToken()
            if (token == null) throw Exception("توکن یافت نشد")

            val response = apiService.createTicket(subject, message, attachment)

            // Any 2xx counts as success without checking a status field. A missing body is
            // replaced by a locally built SimpleResponse marked true.
            if (response.isSuccessful) {
                val body = response.body()
                Result.success(body ?: SimpleResponse(true, "تیکت با موفقیت ایجاد شد"))
            } else {
                // The server's error body is not read, so the failure always carries this fixed
                // text.
                throw Exception("خطا در ایجاد تیکت")
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun sendTicketReply(
        ticketId: Int,
        message: RequestBody,
        attachment: MultipartBody.Part?
    ): Result<SimpleResponse> {
        return try {
            val token = sessionManager.getToken()
            if (token == null) throw Exception("توکن یافت نشد")

            // The attachment may be null and is passed through unchanged. Success is judged the
            // same way as in createTicket.
            val response = apiService.sendTicketReply(ticketId, message, attachment)

            if (response.isSuccessful) {
                val body = response.body()
                Result.success(body ?: SimpleResponse(true, "پاسخ با موفقیت ارسال شد"))
            } else {
                throw Exception("خطا در ارسال پاسخ")
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
