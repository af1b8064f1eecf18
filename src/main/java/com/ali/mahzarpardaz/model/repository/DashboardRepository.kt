/*
 * Defines the dashboard data operations with two failure styles: paged lists, ticket detail and
 * ticket writes wrap outcomes in Result, while date and weather lookups return null instead.
 */
package com.ali.mahzarpardaz.model.repository

import com.ali.mahzarpardaz.model.dto.Announcement
import com.ali.mahzarpardaz.model.dto.DateResponse
import com.ali.mahzarpardaz.model.dto.PaginatedResponse
import com.ali.mahzarpardaz.model.dto.SimpleResponse
import com.ali.mahzarpardaz.model.dto.Ticket
import com.ali.mahzarpardaz.model.dto.WeatherResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface DashboardRepository {
    suspend fun getAnnouncements(page: Int): Result<PaginatedResponse<Announcement>>
    suspend fun getTodayDate(): DateResponse?
    suspend fun getCurrentWeather(): WeatherResponse?
    suspend fun getTickets(page: Int): Result<PaginatedResponse<Ticket>>
    suspend fun getTicketDetail(id: Int): Result<Ticket>
    /**
     * Subject and message arrive as prebuilt RequestBody parts; the attachment is optional and
     * passed as null when there is none.
     */
    suspend fun createTicket(subject: RequestBody, message: RequestBody, attachment: MultipartBody.Part?): Result<SimpleResponse>
    suspend fun sendTicketReply(ticketId: Int, message: RequestBody, attachment: MultipartBody.Part?): Result<SimpleResponse>
    suspend fun hasUnreadMessages(): Boolean
    suspend fun markMessageAsRead(messageId: Int, type: String)
    suspend fun getReadMessageIds(type: String): List<Int>

}
