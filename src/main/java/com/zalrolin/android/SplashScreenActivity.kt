/*
 * Drives the startup screen and starts an "app_initialization" trace in onCreate. If
 * initialization succeeds while online, it enqueues favorites work for logged-in users, checks end
 * of life and may start an in-app update; offline, it finishes loading at once. Finishing records
 * the app version, picks a launch URI, opens the drawer activity and then stops the trace and
 * closes this screen. Once an update flow starts, finishing waits until onActivityResult sees an
 * update request code. An error while offline sets pendingNetworkRetry, so a later reconnection
 * runs initialization again.
 */
package com.zalrolin.android

import app.analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics2.AppsFlyerAnalytics
import com.google.android.material.snackbar.Snackbar
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.utilities.FavoritesWorker
import app.ui.binding.ProgressImageBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.update.FLEXIBLE_UPDATE_REQUEST_CODE
import app.update.IMMEDIATE_UPDATE_REQUEST_CODE
import app.update.InAppUpdateManager
import java.util.Date
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SplashScreenActivity : Hilt_SplashScreenActivity<ProgressImageBinding>() {

    private lateinit var snackbar: Snackbar
    /**
     * Set only on the offline error path, so onNetworkReConnected retries only after that failure.
     */
    private var pendingNetworkRetry = false

    private fun openDrawerWithData(newData: Uri?) {
        val drawerIntent = Intent(
            this,
            ZalrolinDrawerActivity::class.java
        )
        drawerIntent.data = newData

        // Task flags are copied only when there is a URI and this activity was itself started in a
        // new task, such as through createIntentWithUrl, so the drawer clears that task and does
        // not stack on top of it.
        if (drawerIntent.data != null && (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            drawerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            drawerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        eventManager.logEvent(AnalyticsEvent.Initialization())
        launchIntent(drawerIntent)
    }

    private fun onFinishedLoading() {
        tsActivityViewModel.setLastAppVersionUsed()

        // A null result skips the deep-link wait, and the launch intent's own data is used at
        // once.
        val appsFlyer = AppsFlyerAnalytics.getOrCreate(application)
        if (appsFlyer != null) {
            lifecycleScope.launch {
                // Waits up to 5 seconds for a deferred deep link, else uses the launch intent's data.
                val deepLink = withTimeoutOrNull(5000L) { appsFlyer.deferredDeeplink.filterNotNull().first() }
                // Both a timeout (null) and a blank link fall back to the launch intent's data.
                val launchUri = if (!deepLink.isNullOrBlank()) Uri.parse(deepLink) else intent.data
                openDrawerWithData(launchUri)
            }
        } else {
            openDrawerWithData(intent.data)
        }
    }

    /**
     * Reached only on the success path, so the trace ends with Result "Success"; finish() takes
     * the splash screen off the back stack.
     */
    private fun launchIntent(intent: Intent) {
        eventManager.putTraceAttribute("app_initialization", "Result", "Success")
        eventManager.stopTrace("app_initialization")
        startActivity(intent)
        finish()
    }

    override val loadingProgressContainer: ViewGroup
        get() = findViewById<View>(R.id.splashscreen_progress_container) as ViewGroup

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The update request codes end the update flow started in onAppInitialized; loading
        // resumes here whatever the result code.
        if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE || requestCode == FLEXIBLE_UPDATE_REQUEST_CODE) {
            InAppUpdateManager.log("SplashScreenActivity: Update Flow finished, loading home screen.")
            onFinishedLoading()
        }
    }

    override fun onAppInitError() {
        // Being online means the failure was not due to connectivity, so an indefinite snackbar
        // appears and its Continue action closes the activity; offline, the error screen opens and
        // a retry waits for reconnection.
        val networkConnected = isNetworkAvailable()
        eventManager.putTraceAttribute("app_initialization", "Result", "Error")
        eventManager.stopTrace("app_initialization")
        eventManager.logEvent(AnalyticsEvent.Initialization("app initialization failed! Network Connected: $networkConnected"))
        if (networkConnected) {
            views.progressBar.visibility = View.GONE
            snackbar.show()
        } else {
            pendingNetworkRetry = true
            startErrorScreenActivity()
        }
    }

    override fun onAppInitialized() {
        if (isNetworkAvailable().not()) {
            onFinishedLoading()
        } else {
            if (tsActivityViewModel.isUserLoggedIn()) {
                FavoritesWorker.enqueue(this)
            }
            // The block runs only while the activity is resumed, so update checks and navigation
            // never start from the background.
            lifecycleScope.launchWhenResumed {
                checkEndOfLife()

                InAppUpdateManager.log("SplashScreenActivity: Checking for available update.")
                val (lastPromptedUpdateVersion, lastUpdatePromptTimestamp) = tsActivityViewModel.getLastUpdatePrompt()

                val updateResult = appUpdateManager.checkForUpdate(lastPromptedUpdateVersion, lastUpdatePromptTimestamp)
                // A prompt is recorded only when a version exists and the flow started, so the
                // next checkForUpdate can see when and for which version the user was last
                // prompted; loading then resumes in onActivityResult.
                if (updateResult.availableVersion != null && updateResult.updateFlowSuccess) {
                    tsActivityViewModel.setLastUpdatePrompt(updateResult.availableVersion, Date())
                    InAppUpdateManager.log("SplashScreenActivity: Update Started. Waiting to load home screen.")
                } else {
                    InAppUpdateManager.log("SplashScreenActivity: No update started, loading home screen.")
                    onFinishedLoading()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventManager.startTrace("app_initialization")
        // The snackbar is built here because it needs the inflated container, and it must exist
        // before onResume or onAppInitError use the lateinit field.
        snackbar = Snackbar.make(loadingProgressContainer, R.string.alert_network_unavailable, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(R.string.action_continue) {
            finish()
        }
    }

    override fun onNetworkReConnected() {
        if (pendingNetworkRetry) {
            tsActivityViewModel.initActivity(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears leftover error UI, such as on return from the error screen.
        findViewById<View>(R.id.no_network_connection_ok).visibility = View.GONE
        snackbar.dismiss()
    }

    override fun getViewBinding(): ProgressImageBinding {
        return ProgressImageBinding.inflate(layoutInflater)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SplashScreenActivity::class.java)
        }

        /**
         * NEW_TASK here is the flag openDrawerWithData checks before it forwards the URL with
         * task-clearing flags.
         */
        fun createIntentWithUrl(context: Context, url: String): Intent {
            return createIntent(context).apply {
                data = Uri.parse(url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }
}
