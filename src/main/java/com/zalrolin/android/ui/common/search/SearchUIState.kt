package com.zalrolin.android.ui.common.search

import com.zalrolin.android.data.models.Marker

/**
 * State of the search UI with the current list of search [results].
 *
 * # Properties:
 * @param results All search results.
 * @param searchFilter The selected [SearchFilter].
 * @param noSearchResultsInfo Info for showing some information on an empty list view.
 */
data class SearchUIState(
    val results: List<Marker> = listOf(),
    val searchFilter: SearchFilter = SearchFilter.TRACKS,
    val noSearchResultsInfo: NoSearchResultsInfo? = null
)
