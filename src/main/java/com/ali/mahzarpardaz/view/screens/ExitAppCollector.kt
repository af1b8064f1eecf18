/*
 * Handles UI events from a flow: ExitApp closes the activity and its affinity stack with
 * finishAffinity, and LaunchIntent is ignored here.
 */
package com.ali.mahzarpardaz.view.screens

import android.app.Activity
import android.content.Context

import com.ali.mahzarpardaz.viewModel.UiEvent

import kotlinx.coroutines.flow.FlowCollector

class ExitAppCollector(private val context: Context) : FlowCollector<UiEvent> {
    override suspend fun emit(event: UiEvent) {
        // The as? cast gives null for a context that is not an Activity, so ExitApp then does
        // nothing.
        when (event) {
            is UiEvent.ExitApp -> (context as? Activity)?.finishAffinity()
            is UiEvent.LaunchIntent -> {}
        }
    }
}
