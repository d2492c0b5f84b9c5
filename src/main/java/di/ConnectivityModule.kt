/*
 * Supplies the dependency graph with the AppExecutors held in AppExecutors.lazyInstance.
 */
package di

import com.zalrolin.android.utilities.AppExecutors

/**
 * The executors the repositories load and save on.
 */
object ConnectivityModule {
    /**
     * Reads lazyInstance on each call and returns that reference.
     */
    @JvmStatic
    fun provide(module: ApplicationModule): AppExecutors = AppExecutors.lazyInstance
}
