/*
 * Fetches a race's base and live entries concurrently, merges them into runners with
 * Runner.fromEntries, saves them and returns them.
 */
package com.zalrolin.android.data.repositories

import app.torrolia.Runner
import com.zalrolin.android.data.enums.TrackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun loadRunners(
    raceKey: String,
    repository: TrackRepository,
    brisCode: String,
    trackType: TrackType,
    raceNumber: Int
) = coroutineScope {
    // Both requests start before either is awaited, so they run in parallel; within
    // coroutineScope, a failure in one cancels the other.
    val entriesBaseResponsesDeferred = async {
        fetchBaseEntries(repository, brisCode, trackType, raceNumber)
    }

    val entriesLiveResponsesDeferred = async {
        fetchLiveEntries(repository, brisCode, trackType, raceNumber)
    }

    val runners = Runner.fromEntries(
        baseModels = entriesBaseResponsesDeferred.await(),
        liveModels = entriesLiveResponsesDeferred.await(),
        raceKey = raceKey
    )

    // The save runs on the IO dispatcher and finishes before the runners are returned.
    withContext(Dispatchers.IO) {
        saveRunners(repository, runners, raceKey)
    }

    return@coroutineScope runners
}
