/*
 * Feeds the navigation drawer from the app's repositories and stores. User info, account and
 * balance are combined into one eagerly shared header state, three stores are mapped to "new"
 * indicator states, and each drawer feature toggle is exposed as LiveData. Header actions pass
 * through one nullable StateFlow: onHeaderAction sets it, and clearHeaderAction or
 * onNavigateToDestination reset it to null, so a consumer clears it after handling. Menu clicks
 * log an analytics event; the tutorials and picks hub clicks also launch a store write that hides
 * their indicator.
 */
package com.zalrolin.android.features

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.firstLastInitials
import com.zalrolin.android.data.models.firstNameLastInitial
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.data.store.PicksHubStore
import com.zalrolin.android.data.store.apptutorials.AppTutorialsStore
import com.zalrolin.android.ui.common.NavHeaderActions
import com.zalrolin.android.ui.common.state.IndicatorState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.math.BigDecimal

/**
 * The drawer's state: which menu items the feature toggles show, the "new" indicators, the
 * header's account summary and the actions taken from the header.
 */
class ZalrolinDrawerViewModel(
    private val featureToggleRepository: FeatureToggleRepository,
    private val userRepository: UserRepository,
    private val fundingRepository: FundingRepository,
    private val eventManager: EventManager,
    private val dataStore: DataStoreManager,
    private val appTutorialsStore: AppTutorialsStore,
    private val picksHubStore: PicksHubStore,
    private val favoritesRepository: FavoritesRepository,
    private val firebaseConfig: FirebaseConfig,
    private val trackRepository: TrackRepository
) : ViewModel() {

    /**
     * Holds at most one pending header action, with null meaning none. As a StateFlow it does not
     * emit again when the same action is set twice in a row, and a collector that starts late
     * still sees the last action not cleared.
     */
    private val _onHeaderAction = MutableStateFlow<NavHeaderActions?>(null)
    val onHeaderAction: StateFlow<NavHeaderActions?> = _onHeaderAction.asStateFlow()

    /** Carries whether the session expired (true) or the user signed out (false). */
    val onUserLoggedOut: LiveData<ConsumableValue<Boolean>> = userRepository.logoutResultLiveData

    val onLoginStateChange = userRepository.loginState

    /**
     * orEmpty turns a null remote config value into an empty string, so callers get no null.
     */
    val licenseNumber: String
        get() = firebaseConfig.getString("license_number").orEmpty()

    /** A logged-out header until the user info is stored; the balance is unknown until fetched. */
    val headerState: StateFlow<ZalrolinDrawerHeaderUIState> = combine(
        userRepository.observeUserInfo().asFlow(),
        userRepository.accountFlow,
        fundingRepository.balanceFlowValue()
    ) { userInfo, account, balance ->
        if (userInfo == null || !isUserLoggedIn()) {
            // The default state is the logged-out header. It is used both when no user info is
            // stored and when info is stored but isUserLoggedIn reports false.
            ZalrolinDrawerHeaderUIState()
        } else {
            // combine runs this block only after each of the three flows has emitted, and again on
            // every later emission. Until then, headerState holds the logged-out default given to
            // stateIn. takeIf keeps a balance of 0 or 12.50 but turns any negative value into
            // null.
            ZalrolinDrawerHeaderUIState(
                loggedIn = true,
                initials = userInfo.firstLastInitials(),
                userName = userInfo.firstNameLastInitial(),
                accountNumber = account.displayAccountNumber,
                // The repository publishes -1 while no balance has been fetched.
                accountBalance = balance.takeIf { it >= BigDecimal.ZERO }
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ZalrolinDrawerHeaderUIState())

    /**
     * The store's boolean alone decides visibility. onAppTutorialsClicked writes false to hide it.
     */
    val appTutorialsIndicator: Flow<IndicatorState> =
        appTutorialsStore.appTutorialNewIndicatorValue.map(::newIndicator)

    /**
     * onPicksHubClicked writes false to this store flag, which hides the indicator on the next
     * emission.
     */
    val picksHubIndicator: Flow<IndicatorState> =
        picksHubStore.showNewIndicator.map(::newIndicator)

    /** Shown while a favorite of the user's stable runs in a race still to come. */
    val brineZoIndicator: Flow<IndicatorState> =
        favoritesRepository.observeFavoriteItemMap().map { favorites ->
            newIndicator(favorites.values.any { races -> races.isNotEmpty() })
        }

    /**
     * Pairs the visibility with the shared drawer indicator layout, so all three indicators look
     * the same.
     */
    private fun newIndicator(show: Boolean) = IndicatorState(show, R.layout.drawer_new_indicator)

    /**
     * Each call builds a new LiveData from the repository's flow, so two calls give two separate
     * collections of the same toggle.
     */
    private fun featureToggle(toggle: FeatureToggles): LiveData<Boolean> =
        featureToggleRepository.whenFeatureEnabled(toggle).asLiveData()

    fun offersFeatureToggle() = featureToggle(FeatureToggles.SHOW_OFFERS)

    fun chatFeatureToggle() = featureToggle(FeatureToggles.SHOW_CHAT)

    /**
     * Backed by the MY_BETS toggle.
     */
    fun evtaVioFeatureToggle() = featureToggle(FeatureToggles.MY_BETS)

    fun historicalResultsFeatureToggle() = featureToggle(FeatureToggles.HIST_RESULTS)

    fun carryoversFeatureToggle() = featureToggle(FeatureToggles.SHOW_CARRYOVERS)

    /**
     * Backed by the STABLE_ALERTS toggle.
     */
    fun brineZoFeatureToggle() = featureToggle(FeatureToggles.STABLE_ALERTS)

    fun picksHubFeatureToggle() = featureToggle(FeatureToggles.PICKS_HUB)

    fun homeScreenFeatureToggle() = featureToggle(FeatureToggles.HOME_SCREEN)

    fun appTutorialsFeatureToggle() = featureToggle(FeatureToggles.APP_TUTORIALS)

    /**
     * Read fresh on each call. headerState calls it only when one of its three flows emits, so a
     * login change alone does not rebuild the header.
     */
    fun isUserLoggedIn() = userRepository.isLoggedIn()

    fun onHeaderAction(action: NavHeaderActions) {
        // Replaces any action that has not yet been cleared, so the older one is lost.
        _onHeaderAction.value = action
    }

    fun clearHeaderAction() {
        _onHeaderAction.value = null
    }

    /** A header action not handled before the user moved on is dropped. */
    fun onNavigateToDestination() = clearHeaderAction()

    fun refreshAccountBalance() {
        // Returns before the fetch finishes. A new balance reaches the header only through the
        // balance flow that headerState combines.
        viewModelScope.launch { fundingRepository.fetchAccountBalance() }
    }

    /** Signs out at once; the drawer hears of it through [onUserLoggedOut]. */
    fun onSignOutClicked(): Boolean {
        viewModelScope.launch { userRepository.logout(manualSignOut = true) }
        // Returns true before the launched logout has run, so the click counts as handled whatever
        // the logout's outcome.
        return true
    }

    /** The normal sign-out is handled: the account's funding state goes and the sign-out flag is reset. */
    fun onUserLoggedOut() {
        fundingRepository.clearMethods()
        fundingRepository.resetBalance()
        userRepository.clearManualSignOut()
    }

    fun onAppTutorialsClicked() {
        // The event is logged before the store write is launched, so it is recorded whether or not
        // the write succeeds.
        eventManager.logEvent(AnalyticsEvent.TutorialMenu())
        // Writing false makes appTutorialsIndicator map to a hidden indicator.
        viewModelScope.launch { appTutorialsStore.setAppTutorialNewIndicatorValue(false) }
    }

    fun onPicksHubClicked() {
        eventManager.logEvent(AnalyticsEvent.PicksHubMenu())
        // Writing false makes picksHubIndicator map to a hidden indicator.
        viewModelScope.launch { picksHubStore.setShowNewIndicator(false) }
    }

    /**
     * Only logs the event; no drawer state changes here.
     */
    fun onCarryoversClicked() = eventManager.logEvent(AnalyticsEvent.CarryoversMenu())

    fun onBrineZoClicked() = eventManager.logEvent(AnalyticsEvent.BrineZoMenu())

    fun logEvtaVioMenu() = eventManager.logEvent(AnalyticsEvent.EvtaVioMenu())

    fun logResultsReplaysMenu() = eventManager.logEvent(AnalyticsEvent.ResultsReplaysMenu())

    fun logTrainingToWinMenu() = eventManager.logEvent(AnalyticsEvent.TrainingToWinMenu())
}
