/*
 * Requests a race's live entries from the repository's cdiApi and returns only the response's
 * data, without catching errors.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.NetworkResult

internal suspend fun fetchLiveEntries(
    repository: TrackRepository,
    brisCode: String,
    trackType: TrackType,
    raceNumber: Int
) = repository.cdiApi.getLiveEntries(brisCode, trackType, raceNumber).data
