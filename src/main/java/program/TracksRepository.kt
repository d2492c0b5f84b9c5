package program

import com.zalrolin.adw.internal.network.api.tracks.TracksApi
import database.AdwDatabase

/**
 * The SDK's tracks, over its tracks API and database.
 */
internal class TracksRepository(private val tracksApi: TracksApi, private val database: AdwDatabase)
