/*
 * Holds the whole login screen state as one immutable value: the username, password and MFA code
 * inputs, read-only and checkbox flags, the biometric toggle, the three button states and the
 * loading flags. Because it is a data class, each change is made by copying it with new values
 * rather than by editing fields in place.
 */
package auth.login

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.ToggleState
import com.zalrolin.android.utilities.empty

/**
 * Every field has a default, so LoginUiState() gives the initial screen; the resetPasswordVisible
 * default reads the reset-password feature toggle each time an instance is built without that
 * argument.
 */
data class LoginUiState (
    // Login Screen
    val username: InputState = InputState(String.empty()),
    val password: InputState = InputState(String.empty()),
    val mfaCode: InputState = InputState(String.empty()),

    val isUsernameReadOnly: Boolean = false,
    val isPasswordReadOnly: Boolean = false,
    val termsConditionsChecked: Boolean = false,
    val biometricToggleState: ToggleState = ToggleState(),
    val rememberUsernameChecked: Boolean = false,
    val resetPasswordVisible: Boolean = FeatureToggles.RESET_PASSWORD.enabled,
    val loginSuccess: Boolean = false,
    val enableResendCode: Boolean = true,
    val showMFAScreen: Boolean = false,
    val showMFAToolTipScreen: Boolean = false,
    val signInButtonState: ButtonState = ButtonState(buttonText = LocalizedString(2132018634)),
    val createAccountButtonState: ButtonState = ButtonState(buttonText = LocalizedString(2132017463), isOutlined = true),
    val mfaLoginButtonState: ButtonState = ButtonState(buttonText = LocalizedString(2132017972)),
    val showLockedAccount: Boolean = false,
    val isLoading: Boolean = false,   // Api request in progress
    val isAuthenticating: Boolean = false,
    val isCheckingFeatureToggles: Boolean = false,
    val mfaRememberMeDays: Int = 0,
    val mfaRememberMeChecked: Boolean = false,
    val isMFALoading: Boolean = false,
) {
    /**
     * True only when the biometric toggle is enabled, checked and visible at once; the input
     * fields and the terms checkbox play no part in it.
     */
    val isReadyToSubmit: Boolean
        get() = biometricToggleState.isEnabled && biometricToggleState.isChecked
                && biometricToggleState.isVisible
}
