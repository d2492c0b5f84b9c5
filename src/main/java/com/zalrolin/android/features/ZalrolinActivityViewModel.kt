/*
 * Coordinates activity-level state: one-time app initialization, login and logout side effects,
 * the loading spinner, today's races polling and whether to show the notification permission
 * prompt. initActivity runs the app's init and publishes a one-shot result, and
 * onActivityDestroyed clears that result so a recreated activity initializes again. Overlapping
 * callers share the spinner through a set of request ids, so it stays visible until every id is
 * removed. The home-screen toggle is written to and restored from SavedStateHandle, so it outlives
 * process death.
 */
package com.zalrolin.android.features

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.zalrolin.android.SplashScreenActivity
import com.zalrolin.android.ZalrolinApp
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.FundingRepository
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.TrackRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.DataStoreManager
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.LifecyclePoller
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import com.zalrolin.android.utilities.getNotificationManager

import app.analytics.EventManager

import java.util.Date

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ZalrolinActivityViewModel(
    private val app: Application,
    private val featureToggleRepository: FeatureToggleRepository,
    private val userRepository: UserRepository,
    private val fundingRepository: FundingRepository,
    private val eventManager: EventManager,
    private val offersRepo: OffersRepository,
    private val locationRepo: LocationRepository,
    private val trackRepository: TrackRepository,
    private val dataStore: DataStoreManager,
    private val savedStateHandle: SavedStateHandle,
    private val firebaseConfig: FirebaseConfig
) : AndroidViewModel(app) {

    companion object {
        /**
         * Key for the saved-state bundle; the restore and the provider registration in initState
         * must use the same key.
         */
        private const val ACTIVITY_STATE_TAG = "zalrolinActivityState"
        private const val HOME_SCREEN_FEATURE_TOGGLE_VALUE = "homeScreenFeatureToggleValue"
    }

    val loginState = userRepository.observeLoggedIn()

    private val cdiApp
        get() = getApplication<ZalrolinApp>()

    /**
     * Built on first use by checkTodaysRacesPoller or pollTodaysRaces, so both methods act on the
     * same poller instance.
     */
    private val todaysRacesPoller: LifecyclePoller by lazy {
        trackRepository.getTodaysTracksPoller()
    }

    /**
     * Wrapped in ConsumableValue so an observer handles the init result once, while initActivity
     * can still peek at it without consuming it.
     */
    private val _activityInitComplete = MutableLiveData<ConsumableValue<Boolean>>()
    val activityInit: LiveData<ConsumableValue<Boolean>> = _activityInitComplete

    private val _loadingSpinner = MutableLiveData<Boolean>().apply {
        value = false
    }
    val loadingSpinner: LiveData<Boolean> = _loadingSpinner

    private val _showNotificationPermissionPrompt =
        MutableStateFlow(ConsumableValue(false))
    val showNotificationPermissionPrompt = _showNotificationPermissionPrompt.asStateFlow()

    /**
     * Ids of callers that currently want the spinner. Being a set, a repeated id counts once and
     * one removal clears it. For example, register 1, register 2, remove 1 leaves size 1, so the
     * spinner stays on.
     */
    private val showProgressRequests = mutableSetOf<Int>()

    init {
        initState()
    }

    private fun initState() {
        // Restores the toggle only when a bundle was saved earlier; on a fresh start the toggle
        // keeps its current value.
        savedStateHandle.get<Bundle>(ACTIVITY_STATE_TAG)?.let { bundle ->
            FeatureToggles.HOME_SCREEN.enabled =
                bundle.getBoolean(HOME_SCREEN_FEATURE_TOGGLE_VALUE)
        }
        // The provider runs when state is saved, so it records the toggle's value at that moment,
        // not its value at init.
        savedStateHandle.setSavedStateProvider(ACTIVITY_STATE_TAG) {
            Bundle().apply {
                putBoolean(
                    HOME_SCREEN_FEATURE_TOGGLE_VALUE,
                    FeatureToggles.HOME_SCREEN.enabled
                )
            }
        }
    }

    private fun updateLoadingSpinner() {
        // postValue lets this run off the main thread; observers receive the latest posted value.
        _loadingSpinner.postValue(showProgressRequests.size > 0)
    }

    fun checkNotificationPermissions(context: Context) {
        viewModelScope.launch {
            // The comparison with true treats a null config value as not met.
            val sessionsMet =
                firebaseConfig.getBoolean("min_sessions_for_push_notification_met") == true
            val sdkVersionMet = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            val notificationEnabled = app.getNotificationManager().areNotificationsEnabled()
            val isSplashScreen = context is SplashScreenActivity
            val allowPushNotificationPrompt =
                FeatureToggles.SHOW_PUSH_NOTICE_PROMPT.enabled
            val promptDisplayed = dataStore.pushNotificationPromptDisplayed()

            // The prompt shows only when every condition holds. For example, below Android 13
            // sdkVersionMet is false, so the value is false whatever the other checks return.
            _showNotificationPermissionPrompt.value = ConsumableValue(
                !notificationEnabled
                        && !isSplashScreen
                        && sdkVersionMet
                        && sessionsMet
                        && allowPushNotificationPrompt
                        && !promptDisplayed
            )
        }
    }

    fun checkTodaysRacesPoller() {
        if (!todaysRacesPoller.isPollingEnabled()) {
            todaysRacesPoller.setPollingEnabled(true)
        }
    }

    suspend fun fetchState(latitude: Double, longitude: Double) =
        locationRepo.fetchState(latitude, longitude)

    @Throws(LocationException::class)
    suspend fun fetchZipCode(latitude: Double, longitude: Double) =
        locationRepo.fetchZipCode(latitude, longitude)

    /**
     * Returns the stored pair, or (0, null) when nothing has been stored yet.
     */
    suspend fun getLastUpdatePrompt() =
        dataStore.getLastUpdatePrompt().first() ?: Pair(0, null)

    fun initActivity(reinitialize: Boolean = false) {
        // Runs when no successful init is recorded (null or false) or when forced, so a failed
        // init is retried on the next call.
        if (_activityInitComplete.value?.peek() != true || reinitialize) {
            viewModelScope.launch {
                _activityInitComplete.postValue(
                    try {
                        cdiApp.initApp(reinitialize)
                        ConsumableValue(true)
                    } catch (e: Throwable) {
                        Log.d("INIT", e.message, e)
                        eventManager.logException(e, LoggableExceptionTypes.APP)
                        ConsumableValue(false)
                    }
                )
            }
        }
    }

    fun isUserLoggedIn() = userRepository.isLoggedIn()

    fun onActivityDestroyed() {
        // Resets to false so the next initActivity call after the activity is recreated runs init
        // again.
        _activityInitComplete.value = ConsumableValue(false)
    }

    fun onNotificationPermissionComplete() {
        viewModelScope.launch {
            // The displayed flag is stored before the prompt is hidden, so a later
            // checkNotificationPermissions reads promptDisplayed as true and keeps the prompt off.
            dataStore.setPushNotificationPromptDisplayed(true)
            _showNotificationPermissionPrompt.value = ConsumableValue(false)
        }
    }

    fun onUserLoggedIn() {
        viewModelScope.launch {
            // Each coroutineScope waits for its work to finish, so offers are cleared before
            // funding methods are fetched.
            coroutineScope {
                offersRepo.clearOffers()
            }
            coroutineScope {
                fundingRepository.fetchFundingMethods(FundingActions.DEPOSIT)
            }
        }
    }

    fun onUserLoggedOut() {
        fundingRepository.clearMethods()
        fundingRepository.resetBalance()
    }

    fun pollFeatureToggles() = featureToggleRepository.fetchFeatureToggles(true)

    fun pollTodaysRaces(lifecycleOwner: LifecycleOwner) {
        // Polling is enabled and then tied to the owner's lifecycle; each error is consumed once
        // and logged.
        todaysRacesPoller.setPollingEnabled(true)
        todaysRacesPoller.registerPollingState(lifecycleOwner)
        todaysRacesPoller.errors.observe(lifecycleOwner) {
            it.consume()?.let { exception ->
                eventManager.logException(exception, LoggableExceptionTypes.POLL_TODAYS_RACES)
            }
        }
    }

    fun registerSpinnerRequest(requestId: Int) {
        showProgressRequests.add(requestId)
        updateLoadingSpinner()
    }

    fun removeSpinnerRequest(requestId: Int) {
        showProgressRequests.remove(requestId)
        updateLoadingSpinner()
    }

    fun setLastAppVersionUsed() {
        // The splash that calls this finishes at once; its end does not cancel the read and write.
        viewModelScope.launch(NonCancellable) {
            // Reads only the current stored value, then stops collecting.
            dataStore.lastAppVersionUsed.first().let {
                // No stored version means this is the first run
                val isFirstRun = it == null
                // Writes only when the stored version differs, so repeat launches on the same
                // version skip the write.
                if (it != 103300003) {
                    dataStore.setLastAppVersionUsed(103300003)
                }
                // isFirstRun comes from the value read before the write, so the first launch still
                // reports true after the version is stored.
                userRepository.setFirstAppRunState(isFirstRun)
            }
        }
    }

    fun setLastUpdatePrompt(availableVersion: Int, date: Date) {
        viewModelScope.launch {
            dataStore.setLastUpdatePrompt(availableVersion, date)
        }
    }
}
