/*
 * Immutable SSO login screen state that nests an SSOErrorState and starts with the sign-in button
 * disabled and the close icon shown.
 */
package app.sso.state

import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.state.ButtonState

data class SSOLoginUIState(
    val errorState: SSOErrorState = SSOErrorState(),
    val isLoading: Boolean = false,
    val message: Int = 2132018666,
    val showCloseIcon: Boolean = true,
    val termsConditionsChecked: Boolean = false,
    val signInButtonState: ButtonState =
        ButtonState(buttonText = LocalizedString(2132018662), isEnabled = false)
) {
    /**
     * Read from errorState on every access, so it always matches the nested flag.
     */
    val isSsoInfoConfirmationFail: Boolean
        get() = errorState.ssoInfoConfirmationFail
}
