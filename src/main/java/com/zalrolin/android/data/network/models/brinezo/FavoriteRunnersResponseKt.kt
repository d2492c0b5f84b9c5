/*
 * Defines fixed sample responses and maps an UpcomingStartsResponse into a
 * TodaysEntryDetailsResponse; the JvmName keeps the generated Java class name
 * FavoriteRunnersResponseKt.
 */
@file:JvmName("FavoriteRunnersResponseKt")

package com.zalrolin.android.data.network.models.brinezo

import com.zalrolin.android.utilities.formatIsoDate
import com.zalrolin.android.utilities.now

/**
 * The favorite runner sample and the favorite person sample both reuse this entry, so a change
 * here alters both.
 */
val mockTodaysEntryDetailsResponse = TodaysEntryDetailsResponse(
    brisCode = "brisCode",
    trackName = "trackName",
    bdsTrackType = "TB",
    raceDate = "raceDate",
    raceNumber = 0,
    runnerName = "name",
    breedType = "breedType",
    age = 20,
    colorDescription = "colorDescription",
    sex = "G",
    silkUrl = "silkUrl"
)

/**
 * Sample runner whose latestActivityDate comes from now() when this file's class first loads, so
 * its value differs between runs.
 */
val mockFavoriteRunnersResponse = FavoriteRunnersResponse(
    uuid = "uuid",
    runnerId = 0,
    runnerName = "name",
    breedType = "breedType",
    whereBred = "whereBred",
    yearOfBirth = 1234,
    comment = "test",
    todaysEntryDetails = listOf(mockTodaysEntryDetailsResponse),
    latestActivityDate = now().formatIsoDate()
)

/**
 * Maps an upcoming start into today's entry shape; age, colorDescription and sex are always null
 * here.
 */
fun UpcomingStartsResponse.toTodaysEntryDetails() = TodaysEntryDetailsResponse(
    brisCode = brisCode,
    trackName = trackName,
    bdsTrackType = trackType,
    raceDate = raceDate,
    raceNumber = raceNumber,
    runnerName = runnerName,
    breedType = breedType,
    age = null,
    colorDescription = null,
    sex = null,
    silkUrl = silkUrl
)
