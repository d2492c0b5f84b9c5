/*
 * Sample data for search previews: one thoroughbred track card with three races, plus the default
 * title and message for an empty result list. The track and every race take values from the third
 * pair returned by getTrackCodes, so that list must hold at least three entries.
 */
package com.zalrolin.android.ui.common.search

import brinezo.getTrackCodes
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track

/**
 * The track, each race and each race key share this date, so all sample records fall on one day.
 */
private val defaultDate = "2018-1-1"

/**
 * Races 1 to 3 get post times 0, 5 and 99, with race 1 OFFICIAL and the others OPEN, so previews
 * show a mix of statuses; the three trailing lists are empty.
 */
val sampleRaceCard = CompleteTrack(
    Track(
        getTrackCodes()[2].second,
        "def",
        TrackType.Thoroughbred,
        getTrackCodes()[2].first,
        TrackRaceStatus.OPEN,
        2,
        defaultDate
    ),
    listOf(
        Race(
            "def",
            TrackType.Thoroughbred,
            1,
            getTrackCodes()[2].second,
            Race.buildRaceKey("def", TrackType.Thoroughbred, 1, defaultDate),
            defaultDate,
            postTime = 0,
            raceStatus = TrackRaceStatus.OFFICIAL
        ),
        Race(
            "def",
            TrackType.Thoroughbred,
            2,
            getTrackCodes()[2].second,
            Race.buildRaceKey("def", TrackType.Thoroughbred, 2, defaultDate),
            defaultDate,
            postTime = 5,
            raceStatus = TrackRaceStatus.OPEN
        ),
        Race(
            "def",
            TrackType.Thoroughbred,
            3,
            getTrackCodes()[2].second,
            Race.buildRaceKey("def", TrackType.Thoroughbred, 3, defaultDate),
            defaultDate,
            postTime = 99,
            raceStatus = TrackRaceStatus.OPEN
        )
    ),
    listOf(),
    listOf(),
    listOf()
)

/**
 * SearchUIState defaults noSearchResultsInfo to null, so this text appears only where a caller
 * passes it in.
 */
val defaultNoResultsInfo = NoSearchResultsInfo(
    LocalizedString(R.string.common_general_text_search_results_empty_title),
    LocalizedString(R.string.common_general_text_search_results_empty_message)
)
