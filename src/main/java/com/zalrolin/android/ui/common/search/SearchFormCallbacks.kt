package com.zalrolin.android.ui.common.search

import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Interface which provides access to the state and query flow.
 *
 * Additionally, provides default actions which can be used to update the state and query flow.
 */
interface SearchFormCallbacks {
    var state: SearchBarState
    val queryFlow: MutableStateFlow<String>

    /**
     * A callback which will update the query.
     */
    fun setQuery(currentValue: String)

    /**
     * Provides default handling of query update.
     * Updates the search bar state and the query flow with the current query.
     */
    fun updateQuery(currentValue: String) {
        // Both updates are needed: the state drives the displayed text and the flow feeds
        // observers of the query.
        state = state.copy(searchText = currentValue)
        queryFlow.value = currentValue
    }

    /**
     * Provides default handling of clearing the query.
     */
    fun clearQuery() {
        // Clearing goes through setQuery, so implementers decide how an empty query is applied.
        setQuery(String.empty())
    }

    /**
     * Makes the search bar visible.
     */
    fun setLoading() {
        state = state.copy(isVisible = true)
    }

    /**
     * Hides the search bar and clears the query.
     */
    fun stopLoading() {
        // Hiding the bar also resets the query, so stale text isn't kept when it is shown again.
        state = state.copy(isVisible = false)
        setQuery(String.empty())
    }
}
