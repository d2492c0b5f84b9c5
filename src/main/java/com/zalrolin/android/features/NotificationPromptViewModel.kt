/*
 * Tracks whether the user chose to enable notifications and logs the matching analytics events.
 */
package com.zalrolin.android.features

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationPromptViewModel @Inject constructor(
    private val eventManager: EventManager,
) : ViewModel() {
    /**
     * Only onEnableButtonClicked sets this to true, and it is never reset here, so it stays true
     * for the rest of the view model's life.
     */
    var launchPermissionDialog by mutableStateOf(false)
        private set

    fun onDialogDismissed(isPermissionGranted: Boolean) {
        // Granted after enable logs Allowed, and denied after enable logs NotAllowed. Dismissing
        // without enable logs Disabled, whatever the permission state.
        val event =
            if (launchPermissionDialog && isPermissionGranted) {
                AnalyticsEvent.PushNotificationsAllowed()
            } else if (launchPermissionDialog && !isPermissionGranted) {
                AnalyticsEvent.PushNotificationsNotAllowed()
            } else {
                AnalyticsEvent.PushNotificationsDisabled()
            }
        eventManager.logEvent(event)
    }

    fun onEnableButtonClicked() {
        launchPermissionDialog = true
        eventManager.logEvent(AnalyticsEvent.PushNotificationsEnabled())
    }
}
