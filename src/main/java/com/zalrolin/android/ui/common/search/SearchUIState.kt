package com.zalrolin.android.ui.common.search

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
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
) {
    /** The screen's results header and its message before a search, for [searchFilter]. */
    val config: SearchConfig
        get() = SearchConfig(
            header = LocalizedString(searchFilter.resultsLabel),
            defaultIcon = R.drawable.ic_no_search_results,
            defaultMessage = LocalizedString(R.string.search_screen_no_results_primary)
        )
}
