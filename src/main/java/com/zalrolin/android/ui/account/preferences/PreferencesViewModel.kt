/*
 * Holds the preferences screen state as one Compose-observable PreferencesUIState and keeps it in
 * step with feature toggles, stored user settings and the MFA enrollment check. The initialize
 * method loads the stored switch values once, sets up the MelvoTec create switch, and then keeps
 * collecting the default bet type for as long as the view model scope lives. Each switch handler
 * copies the current state with the new value first, then persists it and logs an analytics event,
 * so the screen shows the tap before storage finishes. Every change goes through updateState,
 * which replaces the whole state object rather than mutating its fields.
 */
package com.zalrolin.android.ui.account.preferences

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.mfa.MFAUserStatus
import com.zalrolin.android.data.repositories.MelvoTecRepository
import com.zalrolin.android.data.repositories.MFARepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.MFAException
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PreferencesViewModel(
    private val userSettings: UserSettings,
    private val eventManager: EventManager,
    private val userRepo: UserRepository,
    private val melvoTecRepo: MelvoTecRepository,
    private val mfaRepository: MFARepository
) : ViewModel() {

    /**
     * The initial visibility flags depend on feature toggles alone. The biometrics switch is
     * narrowed later by updateBiometricsAvailability, once device readiness is known.
     */
    private val uiState = mutableStateOf(
        PreferencesUIState(
            showBiometricsSwitch = !FeatureToggles.SSO_LOGIN.enabled && FeatureToggles.BIOMETRICS.enabled,
            showRememberUsername = !FeatureToggles.SSO_LOGIN.enabled,
            showMFA = FeatureToggles.MFA.enabled,
            showBetSettings = FeatureToggles.BET_SETTINGS.enabled
        )
    )
    val loginState = userRepo.observeLoggedIn()

    /**
     * This suspends for as long as the flow keeps emitting, so it has to be the last step of the
     * initialize coroutine. Null values are skipped, so clearing the bet type depends on
     * onBettingTypeClicked writing null into the state itself.
     */
    private suspend fun observeSettings() {
        userSettings.observeDefaultBetType()
            .filterNotNull()
            .collect { type ->
                updateState(getState().copy(betTypeSetting = type))
            }
    }

    private fun updateState(state: PreferencesUIState) {
        uiState.value = state
    }

    /**
     * The switch is hidden when the toggle is off or when the user's state is blocked. Either
     * branch returns early and leaves rememberMelvoTecCreate untouched.
     */
    private suspend fun setupMelvoTecCreateToggle() {
        if (!FeatureToggles.MELVOTEC_CREATE.enabled) {
            updateState(getState().copy(showMelvoTecCreateSwitch = false))
            return
        }

        val state = userRepo.getUserInfo()?.state ?: String.empty()
        if (melvoTecRepo.isStateBlocked(state)) {
            updateState(getState().copy(showMelvoTecCreateSwitch = false))
            return
        }

        // With no stored value, the switch defaults to on.
        val current = userSettings.observeMelvoTecCreate().first() ?: true
        updateState(
            getState().copy(
                showMelvoTecCreateSwitch = true,
                rememberMelvoTecCreate = current
            )
        )
    }

    /**
     * Device readiness is required on top of the same toggle rule used for the initial state.
     */
    fun updateBiometricsAvailability(biometricsProvider: BiometricsProvider) {
        val allowBiometric = !FeatureToggles.SSO_LOGIN.enabled
                && FeatureToggles.BIOMETRICS.enabled
                && biometricsProvider.isBiometricReady()
        updateState(getState().copy(showBiometricsSwitch = allowBiometric))
    }

    /**
     * Returns null both when MFA is hidden and when the check throws MFAException. Only
     * MFAException is caught, so other exceptions reach the launching coroutine.
     */
    private suspend fun getMFAStatus(): MFAUserStatus? {
        return if (!getState().showMFA) {
            null
        } else {
            try {
                mfaRepository.checkUserMFAEnrolled()
            } catch (e: MFAException) {
                eventManager.logException(e)
                null
            }
        }
    }

    fun getState(): PreferencesUIState = uiState.value

    fun initialize() {
        // When logged out, this does nothing: loading is never set and the settings are not
        // observed.
        if (!isLoggedIn()) return
        viewModelScope.launch {
            updateState(getState().copy(loading = true))

            // If nothing is stored, username and biometrics default to off and swipe gesture
            // defaults to on.
            val rememberLocallyUsername = userSettings.observeRememberUsername().first() ?: false
            val rememberBiometrics = userSettings.observeRememberBiometrics().first() ?: false
            val rememberSwipeGesture = userSettings.observeRememberSwipeGesture().first() ?: true
            val mfaStatus = getMFAStatus()

            // melvotec create
            setupMelvoTecCreateToggle()

            // getState() is read again after setupMelvoTecCreateToggle, so the MelvoTec fields it
            // set are kept rather than overwritten by an older copy.
            updateState(
                getState().copy(
                    rememberBiometrics = rememberBiometrics,
                    rememberUsername = rememberLocallyUsername,
                    rememberSwipeGesture = rememberSwipeGesture,
                    mfaUserStatus = mfaStatus,
                    loading = false
                )
            )

            observeSettings()
        }
    }

    fun onInfoClicked() {
        eventManager.logEvent(AnalyticsEvent.BetTypePreferences())
    }

    fun onMelvoTecCreateSwitchClicked(isChecked: Boolean) {
        viewModelScope.launch {
            eventManager.logEvent(if (isChecked) AnalyticsEvent.MelvotecOn() else AnalyticsEvent.MelvotecOff())
            updateState(getState().copy(rememberMelvoTecCreate = isChecked))
            userSettings.setMelvoTecCreate(isChecked)
        }
    }

    fun onBettingTypeClicked(enabled: Boolean) {
        // The flag is set at once. Turning it off also clears both the stored bet type and the one
        // held in state.
        updateState(getState().copy(launchBetTypesScreen = enabled))
        if (!enabled) {
            viewModelScope.launch {
                userSettings.setBetType(null)
                updateState(getState().copy(betTypeSetting = null))
            }
        } else {
            eventManager.logEvent(AnalyticsEvent.BetTypeOff())
        }
    }

    fun onRememberBiometricsSwitchClicked(isChecked: Boolean) {
        viewModelScope.launch {
            // State is updated before storage is written, so the switch reflects the tap even
            // while the write is pending.
            updateState(
                getState().copy(
                    rememberBiometrics = isChecked
                )
            )
            userSettings.setRememberBiometrics(isChecked)
            when {
                isChecked -> {
                    eventManager.logEvent(AnalyticsEvent.BiometricEnabled())
                }

                else -> {
                    eventManager.logEvent(AnalyticsEvent.BiometricDisabled())
                }
            }
        }
    }

    fun onRememberSwipeGestureClicked(isChecked: Boolean) {
        viewModelScope.launch {
            updateState(getState().copy(rememberSwipeGesture = isChecked))
            userSettings.setRememberSwipeGesture(isChecked)
            if (isChecked) {
                eventManager.logEvent(AnalyticsEvent.SwipeOn())
            } else {
                eventManager.logEvent(AnalyticsEvent.SwipeOff())
            }
        }
    }

    fun onRememberUsernameSwitchClicked(isChecked: Boolean) {
        viewModelScope.launch {
            updateState(getState().copy(rememberUsername = isChecked))
            userSettings.setRememberUsername(isChecked)
        }
    }

    fun resetState() {
        // Only launchBetTypesScreen is cleared; every other field stays as it is.
        updateState(getState().copy(launchBetTypesScreen = false))
    }

    fun updateMFAStatus() {
        viewModelScope.launch {
            // The copy is taken after getMFAStatus returns, so changes made while the check was
            // running are preserved.
            getState().copy(mfaUserStatus = getMFAStatus()).also { updateState(it) }
        }
    }

    fun isLoggedIn(): Boolean = userRepo.isLoggedIn()

}
