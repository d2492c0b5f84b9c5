/*
 * ViewModel for the offers screen: it keeps a list of offers that follows both the login state and
 * the selected tab, and it drives the details, summary, snackbar, login, deposit and navigation
 * flows that the UI observes. Offers come from the repository's observeOffers, mapped and sorted
 * per tab, while fetchOffers separately refreshes what that stream emits. User actions arrive
 * through onOfferAction, which branches into claiming, details or summary. Coroutine jobs,
 * selectedTabState and selectedOfferId are shared by these paths, so closing details or changing
 * tab relies on them being kept current.
 */
package com.zalrolin.android.ui.offers

import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import android.content.Intent
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.offers.OfferStatus
import com.zalrolin.android.data.enums.offers.OfferTemplates
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.OffersException
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.ui.common.search.SearchBarState
import com.zalrolin.android.ui.common.search.SearchFormCallbacks
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.offers.state.OfferListTypeTabs
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.offers.Offer
import offerstate.OfferDetailsViewState
import offerstate.OfferSummaryViewState
import offerstate.OffersViewState

/**
 * Implements SearchFormCallbacks, so the search bar state, the query flow and setQuery below are
 * overridden members, and query text goes through updateSearchText.
 */
class OffersListViewModel(
    offersRepo: OffersRepository,
    userRepo: UserRepository,
    eventManager: EventManager,
    savedStateHandle: SavedStateHandle,
): ViewModel(),
   SearchFormCallbacks {
  /**
   * Kept so onOfferDetailsClosed can cancel it; a completed claim leaves it non-null, and that
   * non-null value alone makes closing details clear and refetch the offers.
   */
  private var claimJob: Job? = null
  private var summaryJob: Job? = null
  private var detailsJob: Job? = null
  /**
   * Offer id under the pager, set by setCurrentPage (0 when the page is empty); findOfferIndex
   * uses it to keep the same offer in view when the All list re-emits.
   */
  private var selectedOfferId: Long = 0

  /**
   * Changing this swaps the repository query in collectOffers through the inner flatMapLatest.
   */
  private val selectedTabState = MutableStateFlow(OfferListTypeTabs.ALL)

  private val _offersState = MutableStateFlow(OffersViewState(isLoading = true))
  private val offersRepository: OffersRepository = offersRepo
  private val userRepository: UserRepository = userRepo
  private val eventManager = eventManager
  private val savedStateHandle = savedStateHandle
  val offersStateFlow = _offersState.asStateFlow()

  private val _detailsState = MutableStateFlow(OfferDetailsViewState())
  val detailsStateFlow = _detailsState

  private val _summaryState = MutableStateFlow(OfferSummaryViewState())
  val summaryStateFlow = _summaryState

  private val _navigateRequest = MutableStateFlow(false)
  val navigateRequestFlow: StateFlow<Boolean> = _navigateRequest

  private val _depositOffer = MutableStateFlow<Offer?>(null)
  val depositOfferFlow: StateFlow<Offer?> = _depositOffer

  override var state by mutableStateOf(SearchBarState(placeHolderText = LocalizedString(R.string.hint_search_here), maxLength = 16))
  override val queryFlow = MutableStateFlow(String.empty())

  private val _launchLoginState = MutableStateFlow(false)
  val launchLogin: StateFlow<Boolean> = _launchLoginState

  private val _snackbarState = MutableStateFlow(SnackbarState())
  val snackbarStateFlow: StateFlow<SnackbarState> = _snackbarState

  /**
   * With offers switched off nothing is collected or deep-linked; only the navigation request is
   * raised.
   */
  init {
    if (FeatureToggles.SHOW_OFFERS.enabled) {
      checkForDetailsDeepLink()
      collectOffers()
    } else {
      _navigateRequest.value = true
    }
  }

  private fun checkForDetailsDeepLink() {
    val offerCode = (savedStateHandle.get<String>("offerCode") ?: String.empty())
    val uuid = savedStateHandle.get<String>("uuid")
    // A non-null uuid starts a lookup even when blank; with a blank uuid and blank code, getOffer
    // falls through to getOfferById(0).
    if (offerCode.isNotBlank() || uuid != null) {
      viewModelScope.launch {
        // isLoading stays true after the offer arrives; onOfferDetailsClosed clears it, and
        // handleLoginResult reads it to tell whether details are showing.
        _detailsState.value = _detailsState.value.copy(isLoading = true, isSummaryLoading = true)
        val offerFound = getOffer(offerCode, uuid = uuid)
        // Terms are only fetched when the offer has none of its own
        var offerTerms: String? = null
        if (offerFound != null && offerFound.howToWin.isNullOrBlank()) {
          offerTerms = fetchOfferTerms(offerFound)
        }
        _detailsState.value = _detailsState.value.copy(
          isSummaryLoading = false,
          offer = offerFound,
          terms = offerTerms
        )
      }
    }
  }

  private fun claimOffer(offer: Offer?) {
    // Hides any earlier snackbar before the claim result can show a new one.
    onSnackbarDismissed(SnackbarResult.Dismissed)
    if (!FeatureToggles.SHOW_OFFERS.enabled) {
      _navigateRequest.value = true
      return
    }
    if (offer == null) {
      showSnackbar(R.string.error_generic)
      return
    }
    eventManager.logEvent(AnalyticsEvent.BonusOptInAttempt(offer.offerId, offer.name))
    // A logged-out user is sent to login instead of claiming; under SSO, offers needing
    // registration also drop the details loading flag.
    if (!userRepository.isLoggedIn()) {
      _launchLoginState.value = true
      if (FeatureToggles.SSO_LOGIN.enabled && offer.requiresRegistration) {
        _detailsState.value = _detailsState.value.copy(isLoading = false)
      }
    } else {
      // Snapshot taken before the list is emptied, so a failed claim can put the offers back.
      val currentOffers = _offersState.value.offers
      claimJob = viewModelScope.launch {
        try {
          _detailsState.value = _detailsState.value.copy(buttonState = _detailsState.value.buttonState.copy(isLoading = true))
          _offersState.value = _offersState.value.copy(offers = emptyList())
          // A missing token expiry is passed as 0.
          val claimedOffer = offersRepository.claimOffer(offer, userRepository.getTokenExpiry() ?: 0)
          _detailsState.value = _detailsState.value.copy(offer = claimedOffer, buttonState = _detailsState.value.buttonState.copy(isLoading = false))
        } catch (e: CancellationException) {
          _detailsState.value = _detailsState.value.copy(buttonState = _detailsState.value.buttonState.copy(isLoading = false))
          throw e
        } catch (e: Exception) {
          eventManager.logException(e, LoggableExceptionTypes.OFFERS, mapOf(Pair("offerCode", offer.offerCode)))
          _detailsState.value = _detailsState.value.copy(buttonState = _detailsState.value.buttonState.copy(isLoading = false))
          _offersState.value = _offersState.value.copy(offers = currentOffers)
          // An unauthorized error launches login instead of showing a snackbar
          val unauthorizedError = (e is CdiNetworkException && e.isUnauthorized)
          if (!unauthorizedError) {
            showSnackbar(R.string.error_generic)
          }
          // Also set to false on other errors, clearing any earlier login request.
          _launchLoginState.value = unauthorizedError
        }
      }
    }
  }

  /**
   * Each login change cancels the previous tab stream (outer flatMapLatest), resets the tab to All
   * when logged out, starts a network fetch and rebuilds the All filter; collectLatest then
   * publishes each mapped state.
   */
  private fun collectOffers() {
    viewModelScope.launch {
      userRepository.observeLoggedIn().asFlow().flatMapLatest { isLoggedIn ->
        if (!isLoggedIn) {
          // set the view state to show All offers only
          selectedTabState.value = OfferListTypeTabs.ALL
          _offersState.value = _offersState.value.copy(
            tabState = _offersState.value.tabState.copy(selectedTabIndex = OfferListTypeTabs.ALL.ordinal),
            isEmptyState = false
          )
        } else {
          _offersState.value = _offersState.value.copy(isEmptyState = true)
        }
        // Reads the login state from the repository again rather than using the emitted value.
        fetchOffers(userRepository.isLoggedIn())
        val allList = when(isLoggedIn) {
          true -> listOf(OfferStatus.Available, OfferStatus.Active)
          false -> listOf(OfferStatus.Available)
        }
        selectedTabState.flatMapLatest { listType ->
          val filter = when(listType) {
            OfferListTypeTabs.ALL -> allList
            OfferListTypeTabs.ACTIVE -> listOf(OfferStatus.Active)
            // Observes every status, but only claims produce rows below, so an offer with two
            // claims shows twice and one with none is absent.
            OfferListTypeTabs.ENDED -> listOf(OfferStatus.Ended, OfferStatus.Available, OfferStatus.Active)
          }
          offersRepository.observeOffers(
            filter
          ).map { offerList ->
            val updatedOffers = when(listType) {
              OfferListTypeTabs.ALL -> {
                // Newest start date first; compareValues ranks null lowest, so reversed arguments
                // put offers without a start date last.
                offerList.map { it.offer }.sortedWith { o1, o2 ->
                  compareValues(o2.startDate, o1.startDate)
                }
              }

              OfferListTypeTabs.ACTIVE -> {
                // false sorts before true, so offers with an expiry come first, soonest first, and
                // undated ones last.
                offerList.map { it.offer }.sortedWith(compareBy({ it.expirationDate == null }, { it.expirationDate }))
              }

              OfferListTypeTabs.ENDED -> {
                offerList.flatMap { offer ->
                  offer.claims.map { offer.offer.withClaimedDetails(it) }
                }.sortedWith { o1, o2 ->
                  compareValues(o2.endedDate, o1.endedDate)
                }
              }
            }
            // Copies the state current at emission time, so loading and tab fields set elsewhere
            // survive.
            _offersState.value.copy(isRefreshing = false, offers = updatedOffers, currentPage = findOfferIndex(updatedOffers))
          }
        }
      }.collectLatest {
        _offersState.value = it
      }
    }
  }

  /**
   * Only OffersException is caught and logged (returning null); other exceptions reach the caller.
   */
  private suspend fun fetchOfferTerms(offer: Offer?): String? {
    if (offer == null) return null
    return try {
      offersRepository.fetchOfferTerms(offer)
    } catch (offersException: OffersException) {
      eventManager.logException(offersException, LoggableExceptionTypes.OFFERS)
      null
    }
  }

  /**
   * Runs apart from the observed stream: results arrive through observeOffers, while this only
   * toggles isLoading. deleteAllOffers clears stored offers before the fetch, and a retryable
   * network error raises the login request.
   */
  private fun fetchOffers(loggedIn: Boolean, deleteAllOffers: Boolean = false) {
    viewModelScope.launch {
      try {
        _offersState.value = _offersState.value.copy(isLoading = true)
        if (deleteAllOffers) {
          offersRepository.clearOffers()
        }
        offersRepository.fetchOffers(loggedIn)
        _offersState.value = _offersState.value.copy(isLoading = false)
      } catch (offersException: OffersException) {
        eventManager.logException(offersException, LoggableExceptionTypes.OFFERS)
        _launchLoginState.value = offersException.isRetryableNetworkError
        _offersState.value = _offersState.value.copy(isLoading = false)
      }
    }
  }

  /**
   * On Ended and Active the page is left unchanged. On All the pager follows selectedOfferId; if
   * it is missing, the current page is used, and anything outside 1 until size becomes 0. Example:
   * five offers, current page 7 and the offer gone gives 0; the offer at index 3 gives 3.
   */
  private fun findOfferIndex(offers: List<Offer>): Int {
    return when (selectedTabState.value) {
      OfferListTypeTabs.ENDED, OfferListTypeTabs.ACTIVE -> _offersState.value.currentPage
      else -> {
        // Find the saved offer selected by ID in the list
        val offerIndex = offers.indexOfFirst { it.offerId == selectedOfferId }.let {
          // Fall back to the current page when the offer is not in the list
          if (it == -1) _offersState.value.currentPage else it
        }
        if (offerIndex in 1 until offers.size) offerIndex else 0
      }
    }
  }

  /**
   * Lookup priority is uuid, then code, then id; offerId defaults to 0 when only a code or uuid is
   * known.
   */
  private suspend fun getOffer(
    offerCode: String,
    offerId: Long = 0,
    uuid: String?
  ): Offer? = when {
    !uuid.isNullOrBlank() -> offersRepository.getOfferByUuid(uuid)
    offerCode.isNotBlank() -> offersRepository.getOfferByCode(offerCode)
    else -> offersRepository.getOfferById(offerId)
  }

  private fun setupOfferDetails(offer: Offer?) {
    if (!FeatureToggles.SHOW_OFFERS.enabled) {
      _navigateRequest.value = true
      return
    }
    // Ended rows are reloaded from the repository with their terms; on other tabs the given offer
    // is shown as is and no terms are fetched.
    if (selectedTabState.value == OfferListTypeTabs.ENDED) {
      detailsJob = viewModelScope.launch {
        _detailsState.value = _detailsState.value.copy(isSummaryLoading = true)
        val offerFound = offer?.let { getOffer(it.offerCode, it.offerId, it.uuid) }
        // Terms are only fetched when the offer has none of its own
        var offerTerms: String? = null
        // Terms depend on the passed offer, not on the reloaded one.
        if (offer != null && offer.howToWin.isNullOrBlank()) {
          offerTerms = fetchOfferTerms(offer)
        }
        _detailsState.value = _detailsState.value.copy(isLoading = true, isSummaryLoading = false, offer = offerFound, terms = offerTerms)
      }
    } else {
      _detailsState.value = _detailsState.value.copy(isLoading = true, offer = offer)
    }
  }

  /**
   * A null offer does nothing. For leaderboards the summary shows at once with a spinner, then
   * gets the tracking results; the passed offer is also changed in place.
   */
  private fun setupOfferSummary(offer: Offer?) {
    if (offer != null) {
      summaryJob = viewModelScope.launch {
        when (offer.isLeaderboard) {
          true -> {
            _summaryState.value = _summaryState.value.copy(isVisible = true, offer = offer, isLoading = true)
            val results = offersRepository.fetchLeaderboardDetails(offer.offerId)
            offer.trackingInfo = results
            // The summary gets it on a new instance, as the screen only redraws for another offer.
            _summaryState.value = _summaryState.value.copy(offer = offer.copy().also { it.trackingInfo = results }, isLoading = false)
          }
          false -> {
            _summaryState.value = _summaryState.value.copy(isVisible = true, offer = offer)
          }
        }
      }
    }
  }

  private fun showSnackbar(message: Int) {
    _snackbarState.value = _snackbarState.value.copy(
      message = message,
      isVisible = true
    )
  }

  /**
   * getOrNull makes an out-of-range page store id 0 instead of throwing.
   */
  fun setCurrentPage(currentPage: Int) {
    _offersState.value = _offersState.value.copy(currentPage = currentPage)
    val offer = _offersState.value.offers.getOrNull(currentPage)
    selectedOfferId = offer?.offerId ?: 0
  }

  /**
   * Resets the state before cancelling, so a cancelled leaderboard fetch leaves no visible
   * summary.
   */
  fun clearOfferSummary() {
    _summaryState.value = OfferSummaryViewState()
    summaryJob?.cancel()
    summaryJob = null
  }

  fun clearDepositOffer() {
    _depositOffer.value = null
  }

  /**
   * Clears the login request. Navigation follows only when details are open for a RegDeposit offer
   * and login reports a funded account; a null intent counts as unfunded.
   */
  fun handleLoginResult(intent: Intent?) {
    _launchLoginState.value = false
    if (_detailsState.value.isLoading) {
        _detailsState.value.offer?.let { offer ->
        val isAccountFunded = intent?.let { LoginActivity.getIsAccountFunded(it) } ?: false
        if (offer.offerType == OfferTemplates.RegDeposit && isAccountFunded) {
          _navigateRequest.value = true
        }
      }
    }
  }

  fun onOfferAction(actionType: OfferActions, offer: Offer?) {
    // Any action first closes an open summary by resetting it to its default state.
    if (_summaryState.value.isVisible) {
      _summaryState.value = OfferSummaryViewState()
    }
    when(actionType) {
      OfferActions.BET_NOW -> {
        _navigateRequest.value = true
      }

      OfferActions.CLAIM_NOW -> {
        claimOffer(offer)
      }

      OfferActions.DEPOSIT_NOW -> {
        // A null offer is ignored rather than clearing a pending deposit.
        offer?.let { _depositOffer.value = it }
      }

      OfferActions.CLAIM_SUMMARY -> {
        setupOfferSummary(offer)
      }

      OfferActions.DETAILS -> {
        setupOfferDetails(offer)
      }
    }
  }

  fun onOfferDetailsClosed() {
    val oldOffer = _detailsState.value.offer
    detailsJob?.cancel()
    _detailsState.value = _detailsState.value.copy(isLoading = false, isSummaryLoading = false, offer = null)
    // Refetches with a cleared cache after a claim was started, or when a registration-only offer
    // was open and the user is now logged in; the fetch is launched before the claim job is
    // cancelled.
    if (claimJob != null || (oldOffer != null && oldOffer.requiresRegistration && userRepository.isLoggedIn())) {
      fetchOffers(loggedIn = userRepository.isLoggedIn(), deleteAllOffers = true)
      claimJob?.cancel()
      claimJob = null
    }
    detailsJob = null
    onSnackbarDismissed(SnackbarResult.Dismissed)
  }

  fun updateSearchText(text: String) {
    state = state.copy(searchText = text)
  }

  /**
   * Case-insensitive match on offer code, only among offers already loaded; no match passes null
   * to the details action, which on a non-Ended tab opens details with no offer.
   */
  fun searchOfferByCode() {
    if (state.searchText.isBlank()) {
      return
    } else {
      val offer = _offersState.value.offers.firstOrNull { it.offerCode.uppercase() ==  state.searchText.uppercase() }
      onOfferAction(OfferActions.DETAILS, offer)
      stopLoading()
    }
  }

  fun onTabSelected(tabIndex: Int) {
    // Re-selecting the current tab does nothing, so the list isn't cleared needlessly.
    if (tabIndex == _offersState.value.tabState.selectedTabIndex) return
    if (state.isVisible) {
      stopLoading()
    }
    _offersState.value = _offersState.value.copy(tabState =_offersState.value.tabState.copy(selectedTabIndex = tabIndex), offers = emptyList(), isRefreshing = true)
    // If the index has no OfferListTypeTabs entry, this returns after the list was already
    // cleared, leaving the old tab filter active.
    selectedTabState.value = _offersState.value.tabState.tabs.getOrNull(tabIndex) as? OfferListTypeTabs ?: return
  }

  /**
   * The result is ignored; the snackbar is hidden in every case.
   */
  fun onSnackbarDismissed(result: SnackbarResult) {
    _snackbarState.value = _snackbarState.value.copy(isVisible = false)
  }

  override fun setQuery(currentValue: String) = updateSearchText(currentValue)

  companion object
}
