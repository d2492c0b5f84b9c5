/*
 * Holds the immutable state for the account preferences screen: remembered toggles, which switches
 * are shown, MFA status, loading and the bet type setting, all defaulting to false or null.
 */
package com.zalrolin.android.ui.account.preferences

import com.zalrolin.android.data.models.mfa.MFAUserStatus
import app.betting.setting.BetTypeSetting

data class PreferencesUIState(
    val rememberUsername: Boolean = false,
    val rememberBiometrics: Boolean = false,
    val rememberSwipeGesture: Boolean = false,
    val rememberMelvoTecCreate: Boolean = false,

    val showBiometricsSwitch: Boolean = false,
    val showRememberUsername: Boolean = false,
    val showMFA: Boolean = false,
    val showMelvoTecCreateSwitch: Boolean = false,
    val showBetSettings: Boolean = false,

    val mfaUserStatus: MFAUserStatus? = null,

    val loading: Boolean = false,

    val betTypeSetting: BetTypeSetting? = null,
    val launchBetTypesScreen: Boolean = false,
    ) {

    /**
     * Recomputed on each read, so copy(betTypeSetting = null) makes it false with no separate flag
     * to keep in step.
     */
    val hasBetTypeSetting: Boolean
        get() = betTypeSetting != null
}
