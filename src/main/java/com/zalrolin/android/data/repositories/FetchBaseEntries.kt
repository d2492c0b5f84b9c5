/*
 * Passes a race's base entries request straight to the repository's cdiApi without catching
 * errors.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.TrackType

internal suspend fun fetchBaseEntries(
    repository: TrackRepository,
    brisCode: String,
    trackType: TrackType,
    raceNumber: Int
) = repository.cdiApi.getEntries(brisCode, trackType, raceNumber)
