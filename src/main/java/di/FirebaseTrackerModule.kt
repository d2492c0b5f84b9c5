package di

import com.google.firebase.perf.FirebasePerformance

/**
 * The performance monitor behind the app's traces.
 */
object FirebaseTrackerModule {
    @JvmStatic
    fun provide(module: ApplicationModule): FirebasePerformance = FirebasePerformance.getInstance()
}
