/*
 * Hands the dependency graph the race repository that the embedded SDK holds.
 */
package di

import com.zalrolin.adw.Adw
import program.RaceRepository

/**
 * The races of the embedded wagering SDK, which the application initialises at start.
 */
object RaceModule {
    /**
     * Builds nothing itself: each call returns the raceRepository of the instance that
     * Adw.requireInstance gives.
     */
    @JvmStatic
    fun provide(module: ApplicationModule): RaceRepository = Adw.requireInstance().raceRepository
}
