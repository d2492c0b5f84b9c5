/*
 * Supplies the Crashlytics instance to the dependency graph.
 */
package di

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The crash reporter behind the app's error reporter.
 */
object FirebaseLoggerModule {
    /**
     * getInstance returns the shared instance for the default Firebase app.
     */
    @JvmStatic
    fun provide(module: ApplicationModule): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
