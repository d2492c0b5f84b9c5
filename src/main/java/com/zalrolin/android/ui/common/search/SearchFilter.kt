package com.zalrolin.android.ui.common.search

/**
 * What a search looks through: tracks, or the runners, trainers or jockeys a stable-alerts tab adds.
 * Passed to the search destination under the "searchType" key.
 */
enum class SearchFilter {
    TRACKS, STABLE_ALERTS_RUNNERS, STABLE_ALERTS_TRAINERS, STABLE_ALERTS_JOCKEY
}
