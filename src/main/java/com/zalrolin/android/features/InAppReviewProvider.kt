/*
 * Decides whether to show the Play in-app review prompt and launches it. The implementer supplies
 * the event manager, remote config and context. The flow checks a feature toggle, refreshes
 * config, reads a review flag and a session-length threshold, then requests review info and
 * launches the flow on the context. A completed launch logs a PromptedForReview event.
 */
package com.zalrolin.android.features

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.now
import java.util.Date
import java.util.concurrent.TimeUnit

interface InAppReviewProvider {
    val eventManager: EventManager
    val firebaseConfig: FirebaseConfig
    val inAppReviewContext: Context

    suspend fun launchInAppReviewFlow(currentSessionStartTime: Date) {
        if (!FeatureToggles.APP_RATINGS.enabled) return
        firebaseConfig.fetchAndActivate()
        val hasRequestNewReviewFlag = firebaseConfig.getBoolean("request_review")
        // Proceeds only when the flag is exactly true, so false and null both return here.
        if (hasRequestNewReviewFlag != true) return

        if (metSessionDurationThreshold(currentSessionStartTime)) {
            val manager = getManager()
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    // A context that is not an AppCompatActivity yields null, so nothing is
                    // launched and no event is logged.
                    val flow =
                        getActivityContext()?.let { activity ->
                            getManager().launchReviewFlow(activity, reviewInfo)
                        }
                    flow?.addOnCompleteListener {
                        eventManager.logEvent(AnalyticsEvent.PromptedForReview())
                    }
                }
            }
        }
    }

    private fun getActivityContext(): AppCompatActivity? {
        return inAppReviewContext as? AppCompatActivity
    }

    private fun getManager(): ReviewManager {
        return ReviewManagerFactory.create(inAppReviewContext)
    }

    // Falls back to 20 minutes when the remote value is missing
    private suspend fun metSessionDurationThreshold(date: Date): Boolean {
        val thresholdInMinutes =
            firebaseConfig.getLong("in_app_review_session_duration_minutes")
                ?: 20L
        // Elapsed minutes are truncated and must exceed the threshold, so with the default of 20 a
        // session of 20 minutes 59 seconds does not qualify.
        return TimeUnit.MILLISECONDS.toMinutes(now().time - date.time) > thresholdInMinutes
    }
}
