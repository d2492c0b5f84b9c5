/*
 * Drives a search screen by switching each query written to searchQuery onto a repository search
 * picked by the screen's filter, then folding the results into the UI state the view observes. The
 * filter is read once from the saved "searchType" at construction and is not reassigned anywhere
 * in this class. A favorites search that throws a BrineZoException sets a login flag, exposed as
 * launchLogin, which onLoginActivityClosed clears again. The search bar placeholder is derived
 * from the same filter.
 */
package com.zalrolin.android.ui.common.search

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.repositories.SearchRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.BrineZoException
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SearchScreenViewModel(
    private val searchRepository: SearchRepository,
    private val eventManager: EventManager,
    private val userRepo: UserRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), SearchFormCallbacks {

    /**
     * Written by updateSearchString and clearSearch, and read only by the uiState pipeline.
     */
    private var searchQuery = MutableStateFlow(String.empty())

    private val loginRequested = MutableStateFlow(value = false)
    val launchLogin: StateFlow<Boolean> = loginRequested.asStateFlow()

    /**
     * Only the filter in this state is used; each uiState emission copies it and overlays the
     * results.
     */
    private val mutableUiState = MutableStateFlow(
        value = SearchUIState(
            searchFilter = savedStateHandle["searchType"] ?: SearchFilter.TRACKS
        )
    )

    /**
     * flatMapLatest cancels a search still running when a newer query arrives. For example, "ab"
     * maps to null, giving empty results and no message, while "abc" runs the filter's search.
     */
    val uiState: StateFlow<SearchUIState> = searchQuery
        .flatMapLatest { searchString ->
            // Queries of two characters or fewer produce no results
            if (searchString.length <= 2)
                flowOf(value = null)
            else
                searchFilteredApis(searchString = searchString)
        }
        .distinctUntilChanged()
        .map { data ->
            val results = data ?: emptyList()
            mutableUiState.value.copy(
                results = results,
                noSearchResultsInfo = when {
                    // Null means no search ran because the query was too short, so no message is
                    // shown.
                    data == null -> null
                    // The no-results message appears only when a search actually ran and
                    // returned nothing.
                    data.isEmpty() -> NoSearchResultsInfo(
                        message = LocalizedString(
                            resourceId = R.string.search_empty_content_msg,
                            params = emptyArray()
                        )
                    )
                    else -> null
                }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
            initialValue = SearchUIState()
        )

    /**
     * Falls back to the generic top-bar label when the filter has no action label.
     */
    override var state: SearchBarState by mutableStateOf(
        SearchBarState(
            placeHolderText = mutableUiState.value.searchFilter.getActionLabel()
                ?: LocalizedString(
                    resourceId = R.string.unified_search_topbar,
                    params = emptyArray()
                ),
            maxLength = 25
        )
    )
    override val queryFlow: MutableStateFlow<String> =
        MutableStateFlow(String.empty())

    override fun setQuery(currentValue: String) = updateQuery(currentValue)

    /**
     * Searches what the screen's filter (the saved "searchType") looks through.
     */
    private suspend fun searchFilteredApis(searchString: String): Flow<List<Marker>> =
        when (mutableUiState.value.searchFilter) {
            SearchFilter.STABLE_ALERTS_RUNNERS, SearchFilter.STABLE_ALERTS_TRAINERS, SearchFilter.STABLE_ALERTS_JOCKEY -> {
                try {
                    val selectedType = when (mutableUiState.value.searchFilter) {
                        SearchFilter.STABLE_ALERTS_RUNNERS -> FavoriteItemType.RUNNER
                        SearchFilter.STABLE_ALERTS_TRAINERS -> FavoriteItemType.TRAINER
                        else -> FavoriteItemType.JOCKEY
                    }
                    // searchFavorites runs here, inside the try, so its exception is caught before
                    // any flow is built; the list is wrapped in a flow that emits once.
                    flowOf(searchRepository.searchFavorites(searchString = searchString, searchType = selectedType))
                } catch (handled: BrineZoException) {
                    // isRetryable alone decides whether login is requested. The empty flow emits
                    // nothing, so uiState keeps its previous value for this query.
                    loginRequested.value = handled.isRetryable
                    flowOf()
                }
            }
            SearchFilter.TRACKS -> {
                // The tracks search is returned as a flow, so each of its emissions updates
                // uiState.
                searchRepository.searchTracks(searchString = searchString)
            }
        }

    fun openTracks() {
        // Only the TRACKS filter logs an analytics event; every other filter does nothing.
        when (uiState.value.searchFilter) {
            SearchFilter.TRACKS -> {
                eventManager.logEvent(
                    event = AnalyticsEvent.SearchRaceProgram()
                )
            }
            else -> Unit
        }
    }


    fun updateSearchString(searchString: String) {
        searchQuery.value = searchString
    }

    fun isUserLoggedIn(): Boolean = userRepo.isLoggedIn()

    fun onLoginActivityClosed() {
        loginRequested.value = false
    }

    /**
     * Setting searchQuery to empty makes the pipeline emit null, which clears the results and
     * hides the no-results message.
     */
    fun clearSearch() {
        clearQuery()
        searchQuery.value = String.empty()
    }

    companion object

}
