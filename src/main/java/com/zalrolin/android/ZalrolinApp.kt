/*
 * Sets up the process at launch. onCreate first does the quick work on the main thread: it
 * registers the Firebase and AppsFlyer analytics providers, records the login state, creates the
 * notification channel, schedules the end-of-life check and installs the image loader. The slower
 * work runs in one coroutine on appScope. initApp uses the initialized flag and initRunner so a
 * second call either reuses the work already running or, when reinitialize is set, cancels it and
 * starts again. initialization runs appModel.initialize and appModel.start side by side within a
 * time limit.
 */
package com.zalrolin.android

import android.content.Context
import android.util.Log
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.Configuration
import coil.Coil
import coil.ImageLoader
import coil.decode.SvgDecoder
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalrolin.adw.Adw
import com.zalrolin.adw.initialize
import com.zalrolin.android.appComponents.notifications.NotificationChannels
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.utilities.CoroutineRunner
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.endoflife.AppEndOfLifeManager
import com.zalrolin.android.utilities.firebase.FirebaseEventTracker
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics2.AppsFlyerAnalytics
import analytics.braze.BrazeAnalytics
import inbox.InboxManager
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class ZalrolinApp: BaseInjectApplication(), Configuration.Provider, InAppReviewProvider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    @Inject
    lateinit var appModel: AppModel
    
    @Inject
    override lateinit var eventManager: EventManager
    
    @Inject
    lateinit var inboxManager: InboxManager

    override val inAppReviewContext: Context
        get() = this

    private var initialized: Boolean = false

    val sessionTracker: AppsFlyerAnalytics?
        get() = AppsFlyerAnalytics.getInstance(this)

    /**
     * A SupervisorJob keeps the scope alive if one child coroutine fails, so later launches still
     * work.
     */
    private val appScope by lazy { 
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    override fun onCreate() {

        super.onCreate()

        Adw.initialize(applicationContext, 6200, "www", "release")

        FirebaseAnalytics.getInstance(this).also {
            eventManager.addProvider(FirebaseEventTracker(it))
        }

        sessionTracker?.apply {
            eventManager.addProvider(this)
        }

        // This is set once at launch, so a later login or logout does not update it here.
        eventManager.setUserProperty("logged in", appModel.isLoggedIn())

        NotificationChannels.createChannel(this)

        initEndOfLifeManager()
        initCoil()

        appScope.launch {
            try {
                // If initialization times out, TimeoutCancellationException is still an Exception,
                // so it is logged here and the Braze setup below still runs.
                initApp()
            } catch (ex: Exception) {
                Log.e(TAG, "Application could not be initialized: ${ex.message}", ex)
                eventManager.logException(ex, LoggableExceptionTypes.APP, HashMap())
            }

            try {
                BrazeAnalytics.getOrCreate(this@ZalrolinApp)?.apply {
                    // The provider is attached to the inbox even when Braze analytics is disabled.
                    // Only event forwarding depends on isEnabled.
                    if (BrazeAnalytics.isEnabled)
                        eventManager.addProvider(this)

                    inboxManager.attachProvider(this)
                }
            } catch (ex: IllegalArgumentException) {
                eventManager.logException(ex, LoggableExceptionTypes.APP)
            }

            eventManager.logEvent(AnalyticsEvent.ApplicationLaunched())

            // This suspends for as long as the process lives and calls onResumed each time the
            // process reaches RESUMED. Any code placed after it would never run.
            ProcessLifecycleOwner.get().repeatOnLifecycle(Lifecycle.State.RESUMED) {
                appModel.onResumed()
            }
        }
    }

    private val initRunner = CoroutineRunner<Unit>()

    suspend fun initApp(reinitialize: Boolean = false) {
        // Once initialization has finished, later calls return at once unless reinitialize is
        // true.
        if (initialized && !reinitialize) return

        when (reinitialize) {
            true -> {
                initRunner.cancelPreviousThenRun {
                    initialization()
                }
            }
            else -> {
                initRunner.joinPreviousOrRun {
                    initialization()
                }
            }
        }

    }

    private suspend fun initialization() {
        // Give up on initialization after 10 seconds
        withTimeout(10000) {
            coroutineScope {

                launch {
                    try {
                        appModel.initialize()
                    } catch (ex: Exception) {
                        eventManager.logException(ex, LoggableExceptionTypes.APP, HashMap())
                    }
                }

                launch {
                    // Exceptions from start are not caught here. They fail the coroutineScope,
                    // cancel initialize, and reach the caller of initApp.
                    appModel.start()
                }
            }

            // This is reached only after both children have finished inside the time limit.
            initialized = true
        }
    }

    /**
     * Install the app-wide Coil image loader with an extra decoder
     */
    private fun initCoil() {
        ImageLoader.Builder(applicationContext)
                .components {
                    add(SvgDecoder.Factory())
                }
                .build()
                .also { Coil.setImageLoader(it) }
    }

    protected fun initEndOfLifeManager() {
        AppEndOfLifeManager.schedulePeriodicCheck(this)
    }

    // Configuration.Provider override
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    /**
     * This is read from appModel on every access, so nothing is cached in this class.
     */
    override val firebaseConfig: FirebaseConfig
        get() = appModel.firebaseConfig()

    companion object {
        private val TAG = ZalrolinApp::class.java.simpleName
    }
}
