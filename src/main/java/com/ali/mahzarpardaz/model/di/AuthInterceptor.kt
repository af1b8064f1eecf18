/*
 * OkHttp interceptor that puts the session token on each outgoing request and watches for the
 * server rejecting it.
 */
package com.ali.mahzarpardaz.model.di

import com.ali.mahzarpardaz.model.remote.AuthEventBus
import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/**
 * Sends the saved token as a bearer token. A 401 to a request that carried a token means the
 * session has expired: the token is cleared and AuthEventBus tells the UI to return to login.
 */
class AuthInterceptor @Inject constructor(
    private val sessionManager: SessionManager,
    private val authEventBus: AuthEventBus
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = sessionManager.getToken()
        // With no token, or an empty one, the request goes out unchanged; header() replaces any
        // Authorization header the caller set.
        val request = if (token.isNullOrEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        val response = chain.proceed(request)
        // A 401 sent without a token, as on a failed login, is returned as is and does not end a
        // session.
        if (response.code == 401 && !token.isNullOrEmpty()) {
            sessionManager.clearToken()
            authEventBus.emitUnauthorized()
        }
        return response
    }
}
