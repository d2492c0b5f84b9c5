/*
 * Creates the program repositories on demand; each raceRepository call builds a new
 * RaceRepositoryImpl over the API's races client.
 */
package program

import com.zalrolin.adw.feature.program.impl.RaceRepositoryImpl
import com.zalrolin.adw.internal.network.api.AdwApi
import database.AdwDatabase

/**
 * Builds the program feature's repositories over the SDK's API client and database.
 */
internal class ProgramModule(private val api: AdwApi, private val database: AdwDatabase) {
    fun raceRepository(): RaceRepository = RaceRepositoryImpl(api.racesApi)
}
