package com.zalrolin.android.ui.homescreen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.ui.homescreen.state.HomeScreenSection
import com.zalrolin.android.ui.homescreen.state.HomeScreenUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.homescreen.state.CarouselUiState
import uistate.LoginDialogParameters

class HomeScreenViewModel(
	private val userRepository: UserRepository,
	private val tutorialRepository: TutorialRepository,
	private val carouselRepository: CarouselRepository,
) : ViewModel() {

	private val homeScreenSectionsState = MutableStateFlow(HomeScreenUiState())

	private val loginDialogState = MutableStateFlow(LoginDialogParameters())

	private val _showAppTutorials = MutableStateFlow(false)

	private val getViewInitializedState = MutableStateFlow(false)

	private val selectedOfferIds = MutableStateFlow<Set<Int>>(emptySet())

	/**
	 * Replay of one plus the initial emit makes every new collector of refreshEvents get a value
	 * at once, so the logged-in UI state appears before any pull-to-refresh.
	 */
	private val pullRefreshEvents = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

	private var isUserLoggedIn = false

	val uiState: Flow<HomeScreenUiState> =
		userRepository.isUserLoggedInFlow.flatMapLatest { isLoggedIn ->
			when {
				isLoggedIn -> {
					// The section flags are read once per login change, so later changes to
					// homeScreenSectionsState show up only after the login state flips again.
					val sections = homeScreenSectionsState.value.allSections

					val isUpcomingRacesEnabled = sections.contains(HomeScreenSection.UPCOMING_RACES)
					val isFeaturedTracksEnabled = sections.contains(HomeScreenSection.FEATURED_TRACKS)
					val isCarryOverEnabled = sections.contains(HomeScreenSection.CARRYOVERS)
					val isFavoriteTracksEnabled = sections.contains(HomeScreenSection.FAVORITE_TRACKS)
					val isFeaturedPicksEnabled = sections.contains(HomeScreenSection.FEATURED_PICKS)

					// Each refresh event rebuilds the state from those same captured flags.
					refreshEvents().flatMapLatest {
						flowOf(
							HomeScreenUiState(
								isUpcomingRacesEnabled = isUpcomingRacesEnabled,
								isFeaturedTracksEnabled = isFeaturedTracksEnabled,
								isFavoriteTracksEnabled = isFavoriteTracksEnabled,
								isFeaturedPicksEnabled = isFeaturedPicksEnabled,
								isCarryOverEnabled = isCarryOverEnabled,
							)
						)
					}
				}

				else -> {
					flowOf(
						HomeScreenUiState(),
					)
				}
			}
		}

	// Emits the logged-in user's state, or null when nobody is logged in
	val carouselUiState: Flow<CarouselUiState> = userRepository.currentUserFlow
		.map { user ->
			isUserLoggedIn = userRepository.isUserLoggedIn()
			// Logged out, the state passed to the carousel request is null even if a user object
			// is present.
			if (isUserLoggedIn) user?.state
			else null
		}
		.flatMapLatest { state ->
			getViewInitializedState.flatMapLatest {
				// Selected offers are removed again whenever either the carousel or the selection
				// changes; an empty selection passes the carousel through unchanged.
				combine(
					carouselFlowFor(
						hasPerformedInitializedTasksAlready = it,
						state = state,
					),
					selectedOfferIds
				) { item: CarouselUiState, selectedIds: Set<Int> ->
					if (selectedIds.isNotEmpty()) removeItemsFrom(selectedIds, item)
					else item
				}
			}
		}

	init {
		collectLoginState()
	}

	fun refreshEvents(): Flow<Unit> = pullRefreshEvents

	fun onPullRefresh() {
		pullRefreshEvents.tryEmit(Unit)
	}

	private fun carouselFlowFor(
		hasPerformedInitializedTasksAlready: Boolean,
		state: String?
	): Flow<CarouselUiState> =
		carouselRepository.getCarousel(state, hasPerformedInitializedTasksAlready)

	/**
	 * Filtered items are re-sorted by order, so the result is ordered even if the source list was
	 * not.
	 */
	private fun removeItemsFrom(
		selectedIds: Set<Int>,
		item: CarouselUiState
	): CarouselUiState =
		item.copy(
			items = item.items
				.filterNot { it.confidenceId in selectedIds }
				.sortedBy { it.order }
		)

	private fun collectLoginState() {
		viewModelScope.launch {
			userRepository.isUserLoggedInFlow.collectLatest { isLoggedIn ->
				loginDialogState.value = loginDialogState.value.copy(isLoggedIn = isLoggedIn)
				if (isLoggedIn) viewModelScope.launch {
					userRepository.tutorialEligibilityFlow.collectLatest { isEligible ->
						val shouldShowTuts = tutorialRepository.shouldShowTutorials.first() ?: true

						// Tutorials show only when both toggles, eligibility and the stored
						// preference all hold; a missing preference counts as true.
						_showAppTutorials.value = FeatureToggles.APP_TUTORIALS.enabled
								&& FeatureToggles.APP_TUTORIALS_MESSAGE.enabled
								&& isEligible
								&& shouldShowTuts
					}
				}
			}
		}
	}
}
