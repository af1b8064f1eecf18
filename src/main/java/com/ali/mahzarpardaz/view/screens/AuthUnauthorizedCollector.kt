/*
 * Adapts an AuthEvent flow to a callback: each Unauthorized event runs onUnauthorized, and all
 * other events are ignored.
 */
package com.ali.mahzarpardaz.view.screens

import com.ali.mahzarpardaz.model.remote.AuthEvent

import kotlinx.coroutines.flow.FlowCollector

class AuthUnauthorizedCollector(private val onUnauthorized: () -> Unit) : FlowCollector<AuthEvent> {
    override suspend fun emit(event: AuthEvent) {
        if (event is AuthEvent.Unauthorized) {
            onUnauthorized()
        }
    }
}
