/*
 * Builds the app-wide EventManager from the injected Crashlytics error reporter and Performance
 * tracker.
 */
package di

import app.analytics.EventManager
import com.zalrolin.android.utilities.firebase.CrashlyticsErrorReporter
import com.zalrolin.android.utilities.firebase.FirebasePerformanceTracker

/**
 * The app-wide event manager, reporting errors to Crashlytics and traces to Performance; the
 * analytics providers are added to it by the application.
 */
object FirebaseModule {
    /**
     * Each call builds a new EventManager, passing the error reporter first and the performance
     * tracker second.
     */
    @JvmStatic
    fun provide(
        module: ApplicationModule,
        errorReporter: CrashlyticsErrorReporter,
        performanceTracker: FirebasePerformanceTracker
    ): EventManager = EventManager(errorReporter, performanceTracker)
}
