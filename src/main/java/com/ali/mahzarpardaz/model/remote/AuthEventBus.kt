/*
 * Singleton hub where any caller reports an unauthorized state and collectors of events respond.
 */
package com.ali.mahzarpardaz.model.remote

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

// رویداد باس برای یکپارچه‌سازی رویدادهای سراسری (مانند خطای 401)
@Singleton
class AuthEventBus @Inject constructor() {
    private val _events = MutableSharedFlow<AuthEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<AuthEvent> = _events.asSharedFlow()

    fun emitUnauthorized() {
        // Never suspends. With no collector the event is lost, and if a buffered event is still
        // pending the false result is ignored.
        _events.tryEmit(AuthEvent.Unauthorized)
    }
}
