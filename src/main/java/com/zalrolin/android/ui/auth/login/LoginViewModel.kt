/*
 * Drives the login screen. It holds Compose-observed state for the username and password form, the
 * MFA code step, biometric sign-in, snackbars and alert dialogs, and a StateFlow for the forgot
 * and reset password form. Password sign-in and biometric sign-in both end in loginUser, which
 * rejects blank input, resolves the user's state from location, checks that login is allowed there
 * and calls the user repository; a result with a device identifier sends the user to the MFA step,
 * which onMFALoginClick completes. Failures arrive as AuthenticationException, and
 * handleLoginError routes them to a snackbar, a dialog, the location-prohibited message or the
 * locked-account screen. Screen state objects are replaced with copy(...), and login flags, the
 * authentication state and open dialogs are saved and restored through SavedStateHandle.
 */
package com.zalrolin.android.ui.auth.login

import android.app.Application
import android.os.Bundle

import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import auth.login.LocationProhibitedState
import auth.login.LoginUiState
import auth.login.UserCredentials
import auth.login.toJson

import com.google.gson.JsonSyntaxException
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ContactMethod
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.LoginErrors
import com.zalrolin.android.data.enums.MfaStatus
import com.zalrolin.android.data.enums.ResetPasswordErrors
import com.zalrolin.android.data.enums.ResetPasswordStates
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.PasswordRules
import com.zalrolin.android.data.models.auth.AuthenticationState
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.FeatureToggleRepository
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.MFARepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.AuthenticationException
import com.zalrolin.android.exceptions.BiometricException
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.exceptions.MFAException
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.ui.common.forms.validateDate
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.ui.common.state.ToggleState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.EMPTY
import com.zalrolin.android.utilities.FavoritesWorker
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.now
import com.zalrolin.android.utilities.parseDate
import com.zalrolin.android.utilities.plusYears
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.firebase.FirebaseConfig

import app.analytics.AnalyticsEvent
import app.analytics.EventManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import validation.validateNotBlank
import java.util.Locale

/**
 * Several collaborators share work here. The repositories handle users, location rules, MFA and
 * feature toggles. userSettings persists the remembered username, the biometrics preference and
 * tokens. savedStateHandle carries both the reset-password hand-off values and the bundle that
 * initState restores.
 */
class LoginViewModel(
    app: Application,
    private val userRepo: UserRepository,
    private val locationRepo: LocationRepository,
    private val eventManager: EventManager,
    private val firebaseConfig: FirebaseConfig,
    private val validatorUtil: FormValidator,
    val userSettings: UserSettings,
    private val savedStateHandle: SavedStateHandle,
    private val mfaRepo: MFARepository,
    private val featureToggleRepo: FeatureToggleRepository
) : AndroidViewModel(app) {
    private val application = getApplication<Application>()

    /**
     * Dialog shown after an MFA request fails. Its dialogRequestId holds the MfaStatus code, which
     * onMfaStatusReceived later receives back as its requestId.
     */
    var mfaDialogState by mutableStateOf(AlertDialogState())
        private set

    /**
     * Shared alert dialog for location problems and the generic login-error dialog.
     * dialogRequestId tells onRequestedAlert what a button press should do.
     */
    var alertDialogState by mutableStateOf(AlertDialogState())
        private set

    /**
     * Single source of truth for the login form. Username and password changes re-evaluate the
     * sign-in button. The biometric toggle starts visible only when the feature flag is on, and
     * setupBiometrics later narrows that to devices where biometrics are ready. Create-account
     * follows the registration flag.
     */
    var loginUIState by mutableStateOf(
        LoginUiState(
            username = usernameInputState(),
            password = InputState(
                String.EMPTY,
                validator = { validatePassword(it) },
                onValueChange = { updateSignInButtonState() }
            ),
            mfaCode = mfaCodeInputState(),
            biometricToggleState = ToggleState(
                isVisible = FeatureToggles.BIOMETRICS.enabled,
                isEnabled = true
            ),
            signInButtonState = ButtonState(
                LocalizedString(R.string.label_sign_in)
            ),
            createAccountButtonState = ButtonState(
                LocalizedString(R.string.label_create_an_account),
                isVisible = FeatureToggles.REGISTRATION.enabled,
                isEnabled = true
            )
        )
    )
        private set

    /**
     * Result of the last login call. hasDeviceIdentifier() decides whether the MFA screen is
     * shown, and deviceIdentifier is the verification id sent with MFA code and resend requests.
     * This value is serialized into the saved-state bundle.
     */
    var authenticationState = AuthenticationState()

    var snackBarState by mutableStateOf(SnackbarState())
        private set

    /**
     * Location-prohibited message, filled with remote config text when login is refused for the
     * user's state.
     */
    var errorMessageState by mutableStateOf(LocationProhibitedState())
        private set

    /**
     * Forgot and reset password form state, exposed read-only. Its resetPasswordState chooses both
     * the submit path and the validity rule in updateSubmitEnabled.
     */
    private val mutableResetState = MutableStateFlow(ResetPasswordUiState())
    val resetStateFlow: StateFlow<ResetPasswordUiState> = mutableResetState.asStateFlow()

    /**
     * Replaced by loadPasswordRequirement when the fetch succeeds. Until then
     * validatePasswordRequirements checks against a default PasswordRules instance.
     */
    var passwordRequirements = PasswordRules()
        private set

    /**
     * Signal raised when the login-error dialog is acknowledged. It starts as false.
     */
    private val mutableLoginErrorEvent = MutableStateFlow(ConsumableValue(false))
    val loginErrorEvent: StateFlow<ConsumableValue<Boolean>>
        get() = mutableLoginErrorEvent

    /**
     * Raised when fetching feature toggles changes the SSO login flag.
     */
    private val ssoToggleEvent = MutableStateFlow(ConsumableValue(false))
    val ssoToggleEventState: StateFlow<ConsumableValue<Boolean>>
        get() = ssoToggleEvent

    /**
     * Restores the remembered username asynchronously. updateSavedSubmitState runs before the
     * early return, so a pending reset-password hand-off is handled whether or not the username is
     * remembered.
     */
    init {
        viewModelScope.launch {
            // A missing stored preference counts as not remembered.
            val rememberUsername = userSettings.observeRememberUsername().first() ?: false
            updateSavedSubmitState()
            if (!rememberUsername) return@launch
            val username = if (!rememberUsername) {
                usernameInputState(String.EMPTY)
            } else {
                usernameInputState(userSettings.usernameFlow().first() ?: String.EMPTY)
            }
            // copy reads the latest loginUIState, so any restore done by initState in the meantime
            // is kept.
            loginUIState = loginUIState.copy(
                username = username,
                rememberUsernameChecked = rememberUsername
            )
        }
        // These run after the coroutine above is launched. That coroutine may suspend on the
        // settings flows, so the saved bundle can be applied before the username is copied in.
        initState()
        checkFeatureToggles()
    }

    /**
     * The forgot-password inputs (last name, date of birth, last four SSN digits) and the
     * reset-password inputs (new password and confirmation) all recompute the form's isValid flag
     * through updateSubmitEnabled on every change.
     */
    val lastNameInput: InputState = InputState(
        String.EMPTY,
        validator = { validateLastName(it) },
        onValueChange = { updateSubmitEnabled() }
    )

    val dateOfBirthInput: InputState = InputState(
        String.EMPTY,
        validator = { validateDateOfBirth(it) },
        onValueChange = { updateSubmitEnabled() }
    )

    val last4SSNInput: InputState = InputState(
        String.EMPTY,
        validator = { validateLast4SSN(it) },
        onValueChange = { updateSubmitEnabled() }
    )

    /**
     * Besides validating, its validator publishes per-rule results into the reset state.
     */
    val pwdInput: InputState = InputState(
        String.EMPTY,
        validator = { validatePasswordRequirements(it) },
        onValueChange = { updateSubmitEnabled() }
    )

    /**
     * The validator compares this input against pwdInput. resetInputs clears all five of these
     * inputs.
     */
    val confirmPwdInput: InputState = InputState(
        String.EMPTY,
        validator = { validateConfirmPassword(it) },
        onValueChange = { updateSubmitEnabled() }
    )

    /**
     * Hides the snackbar. The submit paths pass this method as onSnackbarClosed.
     */
    fun onSnackbarDismissed(result: SnackbarResult) {
        snackBarState = snackBarState.copy(isVisible = false)
    }

    /**
     * The preference is written only when the checked value actually changes, but the enabled or
     * disabled analytics event is logged on every call.
     */
    fun onBiometricLoginCheckedChange(checked: Boolean) {
        if (loginUIState.biometricToggleState.isChecked != checked) {
            val updatedBiometricToggle = loginUIState.biometricToggleState.copy(isChecked = checked)
            loginUIState = loginUIState.copy(biometricToggleState = updatedBiometricToggle)
            viewModelScope.launch {
                userSettings.setRememberBiometrics(checked)
            }
        }
        val analyticsEvent = if (checked) {
            AnalyticsEvent.BiometricEnabled()
        } else {
            AnalyticsEvent.BiometricDisabled()
        }
        eventManager.logEvent(analyticsEvent)
    }

    /**
     * Routes alert button presses by dialogRequestId. The login-error dialog raises
     * loginErrorEvent whichever button was pressed. Location dialogs open settings only on the
     * positive button. Every path hides the dialog afterwards.
     */
    fun onRequestedAlert(
        requestId: String,
        action: AlertDialogActions,
        locationProvider: LocationProvider
    ) {
        if (requestId == LOGIN_ERROR_ACTION) {
            mutableLoginErrorEvent.value = ConsumableValue(true)
        } else if (action == AlertDialogActions.POSITIVE) {
            handleLocationSettingsRequest(requestId, locationProvider)
        }

        alertDialogState = alertDialogState.copy(isVisible = false)
    }

    /**
     * requestId is the MfaStatus code that was stored in the MFA dialog. SUCCESS completes login.
     * Too-many-attempts, unknown error and expired code leave the MFA step and may retry
     * biometrics. Any other status keeps the MFA screen but swaps in an empty code input and
     * disables its button, so a new code must be typed. The dialog is then reset to a default
     * state.
     */
    fun onMfaStatusReceived(
        requestId: String,
        biometricsProvider: BiometricsProvider,
        locationProvider: LocationProvider,
        fragment: Fragment
    ) {
        when (MfaStatus.fromCode(requestId)) {
            MfaStatus.SUCCESS -> {
                loginUIState = loginUIState.copy(loginSuccess = true, showMFAScreen = false)
            }
            MfaStatus.TOO_MANY_ATTEMPTS, MfaStatus.UNKNOWN_ERROR, MfaStatus.OTP_EXPIRED -> {
                resetMfaAndSetupBiometrics(biometricsProvider, locationProvider, fragment)
            }
            else -> {
                loginUIState = loginUIState.copy(
                    mfaCode = mfaCodeInputState(),
                    mfaLoginButtonState = loginUIState.mfaLoginButtonState.copy(
                        isEnabled = false,
                        isLoading = false
                    )
                )
            }
        }

        mfaDialogState = AlertDialogState()
    }

    /**
     * Empty codes are ignored. The button spinner is set before launching. On success the returned
     * remember-me token is stored, onLoginSuccess logs the login, and the MFA screen is closed.
     */
    fun onMFALoginClick() {
        if (loginUIState.mfaCode.value.isEmpty()) return
        loginUIState = loginUIState.copy(
            mfaLoginButtonState = loginUIState.mfaLoginButtonState.copy(isLoading = true)
        )
        viewModelScope.launch {
            // Without a device identifier there is no verification id to send, so nothing is
            // requested.
            val verificationId = authenticationState.deviceIdentifier ?: return@launch
            try {
                val mfaSuccess = userRepo.loginWithMFACode(
                    loginUIState.username.value,
                    authenticationState.currentState ?: UnitedStates.UNKNOWN,
                    verificationId,
                    loginUIState.mfaCode.value,
                    loginUIState.mfaRememberMeChecked
                )
                userSettings.setUserToken(mfaSuccess.rememberMeToken)
                onLoginSuccess(mfaSuccess.camId)
                loginUIState = loginUIState.copy(
                    loginSuccess = true,
                    showMFAScreen = false,
                    mfaLoginButtonState = loginUIState.mfaLoginButtonState.copy(isLoading = false)
                )
            } catch (exception: AuthenticationException) {
                eventManager.logException(exception)
                // Only a CdiNetworkException cause with an mfaErrorResponse yields a specific
                // status. For example, a response whose mfaStatus maps to OTP_EXPIRED shows that
                // status's dialog. A missing cause or response falls back to UNKNOWN_ERROR.
                val networkException = exception.cause as? CdiNetworkException
                val mfaStatus = networkException?.mfaErrorResponse?.let { MfaStatus.fromCode(it.mfaStatus) }
                    ?: MfaStatus.UNKNOWN_ERROR
                showMfaDialog(mfaStatus)
            }
        }
    }

    /**
     * The preference is written, and the saved username is cleared when unchecking, before the UI
     * flag changes inside the coroutine. The checkbox therefore reflects the new value only after
     * those writes finish.
     */
    fun onRememberUsernameCheckedChange(checked: Boolean) {
        if (loginUIState.rememberUsernameChecked != checked) {
            viewModelScope.launch {
                userSettings.setRememberUsername(checked)
                if (!checked) userSettings.saveUsername(String.EMPTY)
                loginUIState = loginUIState.copy(rememberUsernameChecked = checked)
            }
        }
    }

    /**
     * Resend is disabled while the request runs and re-enabled in finally, whatever the outcome. A
     * successful resend replaces the device identifier, so the next onMFALoginClick sends the new
     * verification id.
     */
    fun onResendCodeClick() {
        viewModelScope.launch {
            val verificationId = authenticationState.deviceIdentifier ?: return@launch
            try {
                loginUIState = loginUIState.copy(enableResendCode = false)
                val mfaResend = mfaRepo.resendMFACodeLogin(verificationId)
                authenticationState = authenticationState.copy(deviceIdentifier = mfaResend.code)
            } catch (exception: CdiNetworkException) {
                eventManager.logException(exception)
                showMfaDialog(MfaStatus.UNKNOWN_ERROR)
            } finally {
                loginUIState = loginUIState.copy(enableResendCode = true)
            }
        }
    }

    /**
     * Returns the password form to a default state and clears all five inputs.
     */
    fun clearPasswordResetState() {
        mutableResetState.value = ResetPasswordUiState()
        resetInputs()
    }

    /**
     * Starts from a fresh state, so any earlier reset-token step and rule results are discarded.
     */
    fun showForgotPasswordForm() {
        mutableResetState.value = ResetPasswordUiState().copy(
            isVisible = true
        )
    }

    /**
     * Password sign-in. The UI enters loading with create-account disabled, then loginUser runs.
     * On success the biometric toggle decides whether the credentials are enrolled or any stored
     * ones are wiped. On AuthenticationException the UI leaves loading and the sign-in button is
     * re-evaluated from the inputs and the terms checkbox.
     */
    fun onSignInButtonClicked(
        locationProvider: LocationProvider,
        biometricsProvider: BiometricsProvider
    ) {
        viewModelScope.launch {
            eventManager.startTrace("Authenticate User")
            // The try expression yields the next UI state. It is assigned once after the block, so
            // both branches share a single write.
            val updatedUiState = try {
                val username = loginUIState.username.value
                val password = loginUIState.password.value
                snackBarState = snackBarState.copy(isVisible = false)
                loginUIState = loginUIState.copy(
                    isLoading = true,
                    isAuthenticating = true,
                    signInButtonState = loginUIState.signInButtonState.copy(isLoading = true),
                    createAccountButtonState = loginUIState.createAccountButtonState.copy(isEnabled = false)
                )

                // Typed credentials are sent with useBiometric set to false.
                authenticationState = loginUser(
                    locationProvider,
                    username,
                    password,
                    false
                )

                // Enrollment happens only after loginUser has succeeded, so only credentials the
                // server accepted are stored for biometrics. activateBiometrics swallows
                // BiometricException, so a dismissed prompt does not fail the login.
                if (loginUIState.biometricToggleState.isChecked) {
                    activateBiometrics(
                        biometricsProvider,
                        username,
                        password
                    )
                } else {
                    disableBiometrics(
                        biometricsProvider
                    )
                }

                // Built from the latest loginUIState. A device identifier means MFA is still
                // needed; otherwise login is complete.
                loginUIState.copy(
                    loginSuccess = !authenticationState.hasDeviceIdentifier(),
                    showMFAScreen = authenticationState.hasDeviceIdentifier()
                )
            } catch (exception: AuthenticationException) {
                handleLoginError(exception)
                eventManager.putTraceAttribute("Login", "Result", "Failed")
                loginUIState.copy(
                    isLoading = false,
                    isAuthenticating = false,
                    loginSuccess = false,
                    showMFAScreen = false,
                    signInButtonState = loginUIState.signInButtonState.copy(
                        isEnabled = isSubmitEnabled(loginUIState.termsConditionsChecked),
                        isLoading = false
                    ),
                    createAccountButtonState = loginUIState.createAccountButtonState.copy(isEnabled = true)
                )
            }
            loginUIState = updatedUiState
            eventManager.stopTrace("Authenticate User")
        }
    }

    /**
     * Dispatches on the current form type. The when is exhaustive over ResetPasswordStates.
     */
    fun submitPasswordForm() = when (mutableResetState.value.resetPasswordState) {
        ResetPasswordStates.FORGOT_PASSWORD -> onSubmitForgotPasswordForm()
        ResetPasswordStates.RESET_PASSWORD -> onSubmitResetPasswordForm()
    }

    /**
     * Re-runs the same SavedStateHandle hand-off check that is done at init.
     */
    fun refreshResetPasswordState() {
        updateSavedSubmitState()
    }

    /**
     * The new checked value is passed to isSubmitEnabled directly, because loginUIState still
     * holds the old value at that point.
     */
    fun onTermsConditionsCheckedChange(checked: Boolean) {
        if (loginUIState.termsConditionsChecked != checked) {
            loginUIState = loginUIState.copy(
                termsConditionsChecked = checked,
                signInButtonState = loginUIState.signInButtonState.copy(
                    isEnabled = isSubmitEnabled(checked)
                )
            )
        }
    }

    fun setRememberMeChecked(checked: Boolean) {
        loginUIState = loginUIState.copy(mfaRememberMeChecked = checked)
    }

    /**
     * Offers biometric sign-in. It first narrows toggle visibility to the feature flag plus device
     * readiness, and stops if a sign-in is in progress or MFA is showing. It then loads the stored
     * preference into the toggle, and only with a stored ciphertext wrapper and the preference on
     * does it prompt and log in automatically.
     */
    fun setupBiometrics(
        biometricsProvider: BiometricsProvider,
        locationProvider: LocationProvider,
        fragment: Fragment
    ) {
        loginUIState = loginUIState.copy(
            biometricToggleState = loginUIState.biometricToggleState.copy(
                isVisible = FeatureToggles.BIOMETRICS.enabled && biometricsProvider.isBiometricReady()
            )
        )

        if (loginUIState.signInButtonState.isLoading || loginUIState.showMFAScreen) return

        viewModelScope.launch {
            val isBiometricsEnabled = userSettings.observeRememberBiometrics().first() ?: false

            loginUIState = loginUIState.copy(
                biometricToggleState = loginUIState.biometricToggleState.copy(isChecked = isBiometricsEnabled)
            )

            // Both conditions are needed: the wrapper holds the encrypted credentials, and the
            // preference records the opt-in.
            if (!biometricsProvider.hasCiphertextWrapper() || !isBiometricsEnabled) return@launch

            snackBarState = snackBarState.copy(isVisible = false)
            loginUIState = loginUIState.copy(
                isLoading = true,
                isAuthenticating = true,
                biometricToggleState = loginUIState.biometricToggleState.copy(isChecked = true),
                signInButtonState = loginUIState.signInButtonState.copy(isLoading = true),
                createAccountButtonState = loginUIState.createAccountButtonState.copy(isEnabled = false)
            )
            try {
                eventManager.startTrace("Authenticate User")
                try {
                    authenticationState = authenticateWithBiometrics(
                        biometricsProvider,
                        locationProvider,
                        fragment
                    )
                    loginUIState = loginUIState.copy(
                        loginSuccess = !authenticationState.hasDeviceIdentifier(),
                        showMFAScreen = authenticationState.hasDeviceIdentifier()
                    )
                } catch (exception: AuthenticationException) {
                    handleLoginError(exception)

                    // Stored biometric credentials are kept when only the location check failed
                    if (!isLocationError(exception)) {
                        disableBiometrics(biometricsProvider)
                    }
                    eventManager.putTraceAttribute("Login", "Result", "Failed")
                    // The toggle stays checked only for location failures, matching the
                    // credentials kept above. The toggle is disabled when the biometric failure
                    // was too many attempts, whether temporary or permanent.
                    loginUIState = loginUIState.copy(
                        isLoading = false,
                        isAuthenticating = false,
                        biometricToggleState = loginUIState.biometricToggleState.copy(
                            isChecked = isLocationError(exception),
                            isEnabled = !isBiometricAttemptsExceeded(exception.cause as? BiometricException)
                        ),
                        loginSuccess = false,
                        showMFAScreen = false,
                        signInButtonState = loginUIState.signInButtonState.copy(
                            isEnabled = isSubmitEnabled(loginUIState.termsConditionsChecked),
                            isLoading = false
                        ),
                        createAccountButtonState = loginUIState.createAccountButtonState.copy(isEnabled = true)
                    )
                }
            } finally {
                // The trace is stopped on every outcome, including exceptions not caught above.
                eventManager.stopTrace("Authenticate User")
            }
        }
    }

    /**
     * The loading flag is cleared in finally. An MFAException is only logged, so mfaRememberMeDays
     * keeps its earlier value.
     */
    fun getMFARememberMeDays() {
        viewModelScope.launch {
            loginUIState = loginUIState.copy(isMFALoading = true)
            try {
                val daysResponse = mfaRepo.fetchMFARememberMeDays()
                loginUIState = loginUIState.copy(mfaRememberMeDays = daysResponse)
            } catch (exception: MFAException) {
                eventManager.logException(exception)
            } finally {
                loginUIState = loginUIState.copy(isMFALoading = false)
            }
        }
    }

    /**
     * Read from SavedStateHandle; null when the key was never set.
     */
    fun getAmountWarningText(): String? = savedStateHandle[AMOUNT_WARNING_TEXT]

    fun getMelvoTecAmount(): String? = savedStateHandle[BET_SHARE_AMOUNT]

    /**
     * A saved username, with or without a token, marks a reset-password hand-off; see
     * updateSavedSubmitState.
     */
    fun getSavedUserName(): String? = savedStateHandle[SAVED_USER_NAME_KEY]

    fun getSavedUserToken(): String? = savedStateHandle[SAVED_USER_TOKEN_KEY]

    /**
     * Logs the screen view tagged with the repository's current logged-in flag.
     */
    fun trackScreenView() {
        eventManager.logEvent(AnalyticsEvent.LoginScreenViewed(mapOf("is_logged_in" to isLoggedIn())))
    }

    /**
     * Starts a trace named for the registration launch.
     */
    fun trackRegistrationLaunch() {
        eventManager.startTrace("Account Registration Launch")
    }

    /**
     * While the MFA remember-me info screen is up, a prompt request only returns to the MFA screen
     * instead of starting biometrics.
     */
    fun onBiometricPromptRequested(
        biometricsProvider: BiometricsProvider,
        locationProvider: LocationProvider,
        fragment: Fragment
    ) {
        if (loginUIState.showMFAToolTipScreen) {
            setMfaLoading()
        } else {
            resetMfaAndSetupBiometrics(biometricsProvider, locationProvider, fragment)
        }
    }

    /**
     * Shows the MFA code screen and hides the remember-me info screen. showMfaRememberMeInfoScreen
     * does the reverse, so the two are never both set by these methods.
     */
    fun setMfaLoading() {
        loginUIState = loginUIState.copy(
            showMFAScreen = true,
            showMFAToolTipScreen = false
        )
    }

    fun showMfaRememberMeInfoScreen() {
        loginUIState = loginUIState.copy(
            showMFAScreen = false,
            showMFAToolTipScreen = true
        )
    }

    fun setShowLockedAccount(isShowLockedAccount: Boolean) {
        loginUIState = loginUIState.copy(
            showLockedAccount = isShowLockedAccount
        )
    }

    /**
     * The inputs are vals, so clearing each one in place is how the form is emptied.
     */
    fun resetInputs() {
        lastNameInput.clear()
        dateOfBirthInput.clear()
        last4SSNInput.clear()
        pwdInput.clear()
        confirmPwdInput.clear()
    }

    /**
     * Clears the form inputs when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        resetInputs()
    }

    /**
     * A non-blank saved username starts the password flow and loads the password rules. Without a
     * token, a fresh visible state replaces the current one. With a token, the current state is
     * kept, the form switches to the reset step, and the username and token are stored as
     * pwdResetInfo. For example, userName set and userToken blank gives a fresh visible form,
     * while both set gives the reset title and RESET_PASSWORD.
     */
    private fun updateSavedSubmitState() {
        val savedUserName = getSavedUserName()
        val savedToken = getSavedUserToken()
        if (!savedUserName.isNullOrBlank()) {
            loadPasswordRequirement()
            mutableResetState.value =
                if (savedToken.isNullOrBlank()) {
                    ResetPasswordUiState(isVisible = true)
                } else {
                    mutableResetState.value.copy(
                        isVisible = true,
                        screenTitle = R.string.screen_title_reset_password,
                        pwdResetInfo = Pair(savedUserName, savedToken),
                        resetPasswordState = ResetPasswordStates.RESET_PASSWORD
                    )
                }
        }
    }

    /**
     * Invalid-credentials failures skip exception logging. Every failure logs a Login analytics
     * event with 0 as the id, false for success, and the reason name.
     */
    private fun handleLoginError(exception: AuthenticationException) {
        if (exception.reason != LoginErrors.INVALID_CREDENTIALS) {
            eventManager.logException(exception, LoggableExceptionTypes.LOGIN, exception.logInfo)
        }

        eventManager.logEvent(AnalyticsEvent.Login(0L, false, exception.reason.name))
        when (exception.reason) {
            LoginErrors.LOCATION_ERROR -> {
                showLocationError(exception.cause as? LocationException)
            }
            LoginErrors.BIOMETRIC_ERROR -> {
                showBiometricError(exception.cause as? BiometricException)
            }
            LoginErrors.LOCKED_OUT -> {
                showLockedAccount()
            }
            else -> {
                showLoginError(exception.reason)
            }
        }
    }

    /**
     * Any LocationException is wrapped in an AuthenticationException that keeps it as cause,
     * logged, and rethrown. This lets handleLoginError reach the LocationException through cause.
     */
    private suspend fun getCurrentState(
        locationProvider: LocationProvider,
        username: String
    ): UnitedStates {
        return try {
            locationProvider.getCurrentState(R.string.error_state_not_found)
        } catch (exception: LocationException) {
            val authenticationException = AuthenticationException(username, exception)
            eventManager.logException(authenticationException, LoggableExceptionTypes.LOGIN)
            throw authenticationException
        }
    }

    /**
     * Plain permission denial only needs a snackbar and returns before the dialog write. Permanent
     * denial offers app settings. Any other error, or a null exception, offers location settings.
     * The dialogRequestId set here is what onRequestedAlert later matches.
     */
    private fun showLocationError(ex: LocationException?) {
        val updatedDialogState = when (ex?.error) {
            LocationProvider.LocationError.PERMISSION_DENIED -> {
                snackBarState = snackBarState.copy(
                    message = R.string.location_denied_error_snack,
                    isVisible = true
                )
                return
            }
            LocationProvider.LocationError.PERMISSION_DENIED_DO_NOT_ASK_AGAIN -> {
                alertDialogState.copy(
                    isVisible = true,
                    title = LocalizedString(R.string.location_denied_never_ask_again_error_title),
                    text = LocalizedString(R.string.location_denied_never_ask_again_error_message),
                    positiveButtonText = R.string.label_ok,
                    negativeButtonText = R.string.label_cancel,
                    dialogRequestId = LAUNCH_APP_SETTINGS
                )
            }
            else -> {
                alertDialogState.copy(
                    isVisible = true,
                    title = LocalizedString(R.string.location_error_title),
                    text = LocalizedString(R.string.location_error_message),
                    positiveButtonText = R.string.label_ok,
                    negativeButtonText = R.string.label_cancel,
                    dialogRequestId = LAUNCH_LOCATION_SETTINGS
                )
            }
        }
        alertDialogState = updatedDialogState
    }

    /**
     * Nothing is shown when the exception or its reason has no message.
     */
    private fun showBiometricError(ex: BiometricException?) {
        val message = ex?.reason?.message ?: return
        snackBarState = snackBarState.copy(message = message, isVisible = true)
    }

    /**
     * Covers both failing to get a location and being in a state where login is not allowed.
     */
    private fun isLocationError(exception: AuthenticationException): Boolean {
        return exception.reason == LoginErrors.LOCATION_ERROR || exception.reason == LoginErrors.LOCATION_NOT_ALLOWED
    }

    /**
     * A null exception counts as not exceeded.
     */
    private fun isBiometricAttemptsExceeded(ex: BiometricException?): Boolean {
        return ex?.reason == BiometricsProvider.BiometricError.TOO_MANY_ATTEMPTS ||
            ex?.reason == BiometricsProvider.BiometricError.TOO_MANY_ATTEMPTS_PERMANENT
    }

    private fun handleLocationSettingsRequest(requestId: String, locationProvider: LocationProvider) {
        if (requestId == LAUNCH_APP_SETTINGS) {
            locationProvider.launchAppSettings()
        } else if (requestId == LAUNCH_LOCATION_SETTINGS) {
            locationProvider.launchLocationSettings()
        }
    }

    /**
     * Location-not-allowed shows the remote config text, falling back to empty. Other reasons show
     * their own message as a snackbar, or nothing if the reason has none.
     */
    private fun showLoginError(error: LoginErrors) {
        if (error == LoginErrors.LOCATION_NOT_ALLOWED) {
            val message = firebaseConfig.getString("location_prohibited_error") ?: String.EMPTY
            errorMessageState = errorMessageState.copy(isVisible = true, errorText = message)
        } else {
            val message = error.message ?: return
            snackBarState = snackBarState.copy(message = message, isVisible = true)
        }
    }

    /**
     * The MFA login button's enabled flag follows the code input's isSubmitting flag.
     */
    private fun setUpdateButtonState() {
        loginUIState = loginUIState.copy(
            mfaLoginButtonState = loginUIState.mfaLoginButtonState.copy(
                isEnabled = loginUIState.mfaCode.isSubmitting
            )
        )
    }

    /**
     * Runs on each username or password change, using the current terms flag.
     */
    private fun updateSignInButtonState() {
        loginUIState = loginUIState.copy(
            signInButtonState = loginUIState.signInButtonState.copy(
                isEnabled = isSubmitEnabled(loginUIState.termsConditionsChecked)
            )
        )
    }

    private fun showLockedAccount() {
        setShowLockedAccount(true)
    }

    /**
     * Single-button error dialog. Its LOGIN_ERROR_ACTION id makes onRequestedAlert raise
     * loginErrorEvent when the dialog is acknowledged. Its visibility is saved, so initState shows
     * it again after a restore.
     */
    private fun showLoginErrorDialog() {
        alertDialogState = alertDialogState.copy(
            isVisible = true,
            title = LocalizedString(2132017545),
            text = LocalizedString(R.string.default_error_message_subtitle),
            negativeButtonText = null,
            dialogRequestId = LOGIN_ERROR_ACTION
        )
    }

    private fun showSnackBarMessage(message: Int) {
        snackBarState = snackBarState.copy(message = message, isVisible = true)
    }

    /**
     * Stores the credentials as JSON behind a biometric prompt. A BiometricException, including
     * the user dismissing the prompt, turns the remember-biometrics preference off but is not
     * rethrown, so the login that already succeeded stands.
     */
    private suspend fun activateBiometrics(
        biometricsProvider: BiometricsProvider,
        username: String,
        password: String
    ) {
        try {
            val userCredentialsJson = UserCredentials(username, password).toJson()
            biometricsProvider.activateBiometric(
                userCredentialsJson,
                R.string.biometric_title_enable,
                R.string.biometric_button_enable,
                R.string.label_not_now,
                R.string.label_cancel
            )
            eventManager.logEvent(AnalyticsEvent.BiometricPromptActivated())
        } catch (biometricException: BiometricException) {
            eventManager.logException(biometricException, LoggableExceptionTypes.LOGIN)
            userSettings.setRememberBiometrics(false)

            if (BiometricsProvider.isBiometricDismissed(biometricException)) {
                eventManager.logEvent(AnalyticsEvent.BiometricPromptDismissed())
            }
        }
    }

    /**
     * Turns the preference off and wipes the encrypted credentials held by the provider.
     */
    private suspend fun disableBiometrics(
        biometricsProvider: BiometricsProvider
    ) {
        userSettings.setRememberBiometrics(false)
        biometricsProvider.clearEncryptedData()
    }

    /**
     * The request id is the status code, which is how a button press and saved state map back to
     * an MfaStatus. The text comes from that status's message and is null when the status has
     * none.
     */
    private fun showMfaDialog(mfaStatus: MfaStatus) {
        mfaDialogState = mfaDialogState.copy(
            isVisible = true,
            title = LocalizedString(2132017545),
            text = MfaStatus.fromCode(mfaStatus.statusCode).message?.let { LocalizedString(it) },
            positiveButtonText = 2132018204,
            negativeButtonText = null,
            dialogRequestId = mfaStatus.statusCode
        )
    }

    /**
     * The date of birth is typed as MMddyyyy and sent as yyyy-MM-dd in US locale; for example,
     * 07041990 becomes 1990-07-04, and an unparseable value becomes empty. The request goes out
     * only when the form is valid, and isSubmitting is reset in finally. A server-side failure or
     * any exception shows the general error snackbar.
     */
    private fun onSubmitForgotPasswordForm() {
        val formattedDob = dateOfBirthInput.value.parseDate("MMddyyyy")?.formatDate("yyyy-MM-dd", Locale.US) ?: String.EMPTY
        if (isForgotPasswordFormValid()) {
            mutableResetState.value = mutableResetState.value.copy(isSubmitting = true)
            viewModelScope.launch {
                try {
                    val result = userRepo.submitForgotPasswordRequest(
                        last4SSNInput.value,
                        lastNameInput.value,
                        formattedDob
                    )

                    if (result.success) {
                        mutableResetState.value = mutableResetState.value.copy(success = true)
                        // Inputs are cleared only on success, so a failed attempt keeps what the
                        // user typed.
                        resetInputs()
                    } else {
                        snackBarState = snackBarState.copy(
                            message = R.string.general_error,
                            isVisible = true,
                            onSnackbarClosed = { onSnackbarDismissed(SnackbarResult.Dismissed) }
                        )
                    }
                } catch (exception: Exception) {
                    snackBarState = snackBarState.copy(
                        message = R.string.general_error,
                        isVisible = true,
                        onSnackbarClosed = { onSnackbarDismissed(SnackbarResult.Dismissed) }
                    )
                } finally {
                    mutableResetState.value = mutableResetState.value.copy(isSubmitting = false)
                }
            }
        }
    }

    /**
     * Submits only with a valid form and a non-blank token from pwdResetInfo. On success the
     * inputs are cleared. A reused password shows a snackbar. An invalid reset code records the
     * error and the default contact method in state. Anything else, including an exception, shows
     * the general error snackbar. isSubmitting is reset in finally.
     */
    private fun onSubmitResetPasswordForm() {
        if (isResetPasswordFormValid()) {
            mutableResetState.value = mutableResetState.value.copy(isSubmitting = true)

            val resetToken: String = mutableResetState.value.pwdResetInfo?.second ?: String.EMPTY
            if (!resetToken.isBlank()) {
                viewModelScope.launch {
                    try {
                        val result = userRepo.submitResetPasswordRequest(
                            pwdInput.value,
                            resetToken
                        )

                        when {
                            result.success -> {
                                mutableResetState.value = mutableResetState.value.copy(success = true)
                                resetInputs()
                            }
                            result.error == ResetPasswordErrors.PREVIOUSLY_USED_PASSWORD -> {
                                showSnackBarMessage(R.string.error_reset_password_previous)
                            }
                            result.error == ResetPasswordErrors.INVALID_RESET_CODE -> {
                                mutableResetState.value = mutableResetState.value.copy(
                                    contactMethod = ContactMethod.default,
                                    error = result.error
                                )
                            }
                            else -> {
                                snackBarState = snackBarState.copy(
                                    message = R.string.general_error,
                                    isVisible = true,
                                    onSnackbarClosed = { onSnackbarDismissed(SnackbarResult.Dismissed) }
                                )
                            }
                        }
                    } catch (exception: Exception) {
                        snackBarState = snackBarState.copy(
                            message = R.string.general_error,
                            isVisible = true,
                            onSnackbarClosed = { onSnackbarDismissed(SnackbarResult.Dismissed) }
                        )
                    } finally {
                        mutableResetState.value = mutableResetState.value.copy(isSubmitting = false)
                    }
                }
            }
        }
    }

    /**
     * Both inputs must be submitting and valid, and the terms must be accepted. For example, a
     * valid username and password with terms unchecked leaves the button disabled.
     */
    private fun isSubmitEnabled(termsChecked: Boolean): Boolean {
        return loginUIState.username.isSubmitting && loginUIState.username.isValid &&
            loginUIState.password.isSubmitting && loginUIState.password.isValid &&
            termsChecked
    }

    /**
     * Prompts for the biometric, decodes the stored JSON into credentials, and logs in with
     * useBiometric set to true. Any BiometricException, including a JSON parse failure rewrapped
     * here, becomes an AuthenticationException with BIOMETRIC_ERROR and an empty username.
     * AuthenticationExceptions thrown by loginUser pass through unchanged.
     */
    private suspend fun authenticateWithBiometrics(
        biometricsProvider: BiometricsProvider,
        locationProvider: LocationProvider,
        fragment: Fragment
    ): AuthenticationState {
        try {
            val authResultJson = biometricsProvider.authenticate(
                R.string.biometric_authentication_title,
                R.string.biometric_authentication_description,
                R.string.label_not_now,
                R.string.biometric_authentication_complete,
                fragment
            )
            val userCredentials = try {
                UserCredentials.fromJson(authResultJson)
            } catch (exception: JsonSyntaxException) {
                throw BiometricException(
                    errorMessage = "Error converting json string to ${UserCredentials::class.java.simpleName} object",
                    cause = exception
                )
            }

            return loginUser(
                locationProvider,
                userCredentials.username,
                userCredentials.password,
                true
            )
        } catch (biometricException: BiometricException) {
            if (BiometricsProvider.isBiometricDismissed(biometricException)) {
                eventManager.logEvent(AnalyticsEvent.BiometricPromptDismissed())
            }
            throw AuthenticationException(
                LoginErrors.BIOMETRIC_ERROR,
                String.EMPTY,
                cause = biometricException
            )
        }
    }

    /**
     * Queues the favorites worker and logs a successful Login event carrying the given id.
     */
    private fun onLoginSuccess(camId: Long) {
        FavoritesWorker.enqueue(getApplication<Application>().applicationContext)
        eventManager.logEvent(AnalyticsEvent.Login(camId, true, String.EMPTY))
    }

    /**
     * Builds a username input with a custom validator and a change hook. The initial value's
     * non-emptiness is passed as InputState's second argument.
     */
    private fun usernameInputState(username: String = String.EMPTY): InputState {
        return InputState(
            username,
            username.isNotEmpty(),
            validator = { validateUsername(it) },
            onValueChange = { updateSignInButtonState() }
        )
    }

    /**
     * Returns an empty code input. Swapping mfaCode for a new instance is how the entered code is
     * discarded after MFA failures.
     */
    private fun mfaCodeInputState(): InputState {
        return InputState(
            String.EMPTY,
            validator = validatorUtil::validateDigitsOnly,
            onValueChange = { setUpdateButtonState() }
        )
    }

    /**
     * Recomputes the reset form's isValid flag after any of its inputs changes.
     */
    private fun updateSubmitEnabled() {
        val isEnabled = when (mutableResetState.value.resetPasswordState) {
            ResetPasswordStates.FORGOT_PASSWORD -> isForgotPasswordFormValid()
            ResetPasswordStates.RESET_PASSWORD -> isResetPasswordFormValid()
        }
        // Read after the checks: the password check publishes the rules it finds met.
        val currentState = mutableResetState.value
        mutableResetState.value = currentState.copy(isValid = isEnabled)
    }

    /**
     * Restores the bundle written by the provider below, if present: the login and MFA flags, the
     * serialized authentication state, an open MFA dialog by its status code, and the login-error
     * dialog. It then registers the provider so the same values are captured on each save.
     */
    private fun initState() {
        savedStateHandle.get<Bundle>(LOGIN_STATE)?.let { savedInstanceState ->
            val isLoginSuccess = savedInstanceState.getBoolean(LOGIN_SUCCESS)
            val isShowMFAScreen = savedInstanceState.getBoolean(SHOW_MFA_SCREEN)

            val restoredUiState = loginUIState.copy(
                loginSuccess = isLoginSuccess,
                showMFAScreen = isShowMFAScreen
            )

            // One key names both the bundle in SavedStateHandle and the serialized
            // AuthenticationState inside it.
            authenticationState = savedInstanceState.getSerializable(LOGIN_STATE) as AuthenticationState
            loginUIState = restoredUiState

            val mfaDialogKey = savedInstanceState.getString(MFA_DIALOG_KEY)
            if (!mfaDialogKey.isNullOrEmpty()) {
                showMfaDialog(MfaStatus.fromCode(mfaDialogKey))
            }

            if (savedInstanceState.getBoolean(SHOW_ERROR_DIALOG)) {
                showLoginErrorDialog()
            }
        }

        savedStateHandle.setSavedStateProvider(LOGIN_STATE) {
            Bundle().apply {
                putBoolean(LOGIN_SUCCESS, loginUIState.loginSuccess)
                putBoolean(SHOW_MFA_SCREEN, loginUIState.showMFAScreen)
                putSerializable(LOGIN_STATE, authenticationState)
                putBoolean(SHOW_ERROR_DIALOG, alertDialogState.isVisible)

                // The key is written only while an MFA dialog is open, so the restore step skips
                // it otherwise.
                if (mfaDialogState.isVisible) {
                    putString(MFA_DIALOG_KEY, mfaDialogState.dialogRequestId)
                }
            }
        }
    }

    private fun isLoggedIn(): Boolean = userRepo.isLoggedIn()

    /**
     * Requires the last name to be valid and submitting, the date of birth to be valid and to pass
     * a format-only validateDate check whose extra rule always accepts, and the last four digits
     * to be valid and not blank.
     */
    private fun isForgotPasswordFormValid(): Boolean {
        return lastNameInput.isValid && lastNameInput.isSubmitting &&
            dateOfBirthInput.isValid &&
            validateDate(dateOfBirthInput.value) { InputValidation.Valid } is InputValidation.Valid &&
            last4SSNInput.isValid &&
            validateNotBlank(last4SSNInput, LocalizedString(2132018443)) is InputValidation.Valid
    }

    /**
     * Requires the new password to be valid and submitting, the confirmation to be valid, and both
     * strings to be equal. For example, matching values with all rules met enable submit; a
     * one-character difference disables it.
     */
    private fun isResetPasswordFormValid(): Boolean {
        return pwdInput.isValid && pwdInput.isSubmitting &&
            confirmPwdInput.isValid &&
            pwdInput.value == confirmPwdInput.value
    }

    /**
     * Fetches toggles only until the repository has loaded them once. The SSO flag is read before
     * and after the fetch, and a change raises ssoToggleEvent. A network failure shows the
     * login-error dialog. The checking flag is cleared in finally, including on the early return.
     */
    private fun checkFeatureToggles() {
        viewModelScope.launch {
            try {
                if (featureToggleRepo.initiallyLoaded) return@launch
                loginUIState = loginUIState.copy(isCheckingFeatureToggles = true)
                val ssoEnabled = FeatureToggles.SSO_LOGIN.enabled
                featureToggleRepo.fetchFeatureToggles()
                if (ssoEnabled != FeatureToggles.SSO_LOGIN.enabled) {
                    ssoToggleEvent.value = ConsumableValue(true)
                }
            } catch (exception: CdiNetworkException) {
                eventManager.logException(exception)
                showLoginErrorDialog()
            } finally {
                loginUIState = loginUIState.copy(isCheckingFeatureToggles = false)
            }
        }
    }

    private fun loadPasswordRequirement() {
        viewModelScope.launch {
            // The value is read inside each branch after the fetch, so reset-state changes made
            // while waiting are kept. On a network failure the rules and header are emptied.
            mutableResetState.value = try {
                passwordRequirements = userRepo.fetchPasswordRule()
                mutableResetState.value.copy(
                    // Every rule starts unchecked until a password is typed
                    pwdRules = passwordRequirements.rulesList.associate { it.second to null },
                    pwdRulesHeader = passwordRequirements.rulesHeader
                )
            } catch (exception: CdiNetworkException) {
                mutableResetState.value.copy(
                    pwdRules = emptyMap(),
                    pwdRulesHeader = String.EMPTY
                )
            }
        }
    }

    /**
     * Blank input gets the required message through validateDate. Example: a birth date 121 years
     * ago plus 120 years is still before now, so it fails with the format message, while 119 years
     * passes.
     */
    private fun validateDateOfBirth(dateOfBirth: InputState): InputValidation {
        val ageErrorMessage = LocalizedString(R.string.validation_date_format)
        val requiredMessage = LocalizedString(R.string.validation_date_of_birth)
        // Rejects dates more than 120 years ago, reusing the date-format message.
        return validateDate(dateOfBirth.value, requiredMessage, ageErrorMessage) { dob ->
            if (plusYears(dob, 120).before(now())) InputValidation.ValidationError(ageErrorMessage) else InputValidation.Valid
        }
    }

    private fun validateUsername(username: InputState): InputValidation {
        return validateNotBlank(username, LocalizedString(R.string.required))
    }

    private fun validateLast4SSN(last4SSN: InputState): InputValidation {
        return validateNotBlank(last4SSN, LocalizedString(R.string.validation_field_last_3_4_ssn))
    }

    private fun validateLastName(lastName: InputState): InputValidation {
        return validatorUtil.validateName(lastName, R.string.last_name)
    }

    private fun validatePassword(password: InputState): InputValidation {
        return validatorUtil.validatePassword(password)
    }

    /**
     * Checks the typed password against the fetched rules and publishes the resulting map into
     * reset state on every change. Any entry that is false fails validation, with no message
     * attached.
     */
    private fun validatePasswordRequirements(password: InputState): InputValidation {
        val missingRequirements = passwordRequirements.checkPassword(password.value)

        mutableResetState.value = mutableResetState.value.copy(pwdRules = missingRequirements)

        return if (missingRequirements.containsValue(false)) {
            InputValidation.ValidationError()
        } else {
            InputValidation.Valid
        }
    }

    /**
     * Compares this input with pwdInput's current value through validatorUtil.validateMatch.
     */
    private fun validateConfirmPassword(password: InputState): InputValidation {
        return validatorUtil.validateMatch(password, pwdInput, LocalizedString(2132018501))
    }

    /**
     * Shared by password and biometric sign-in, and the order matters. Blank input fails as
     * INVALID_CREDENTIALS before any location lookup. The state is resolved and checked against
     * allowed states before credentials reach the server. The stored token, or empty, is sent
     * along. Returns the server response, whose device identifier signals MFA.
     */
    private suspend fun loginUser(
        locationProvider: LocationProvider,
        username: String,
        password: String,
        useBiometric: Boolean
    ): AuthenticationState {
        if (username.isBlank() || password.isBlank()) {
            throw AuthenticationException(LoginErrors.INVALID_CREDENTIALS, username)
        }

        val stateFromLocation = getCurrentState(
            locationProvider,
            username
        )

        // LOCATION_NOT_ALLOWED carries the detected state, and isLocationError treats it like a
        // location failure.
        if (!locationRepo.canLoginInState(stateFromLocation)) {
            throw AuthenticationException(LoginErrors.LOCATION_NOT_ALLOWED, username, stateFromLocation)
        }

        val loginResponse = userRepo.login(
            username,
            password,
            stateFromLocation,
            useBiometric,
            userSettings.jwtToken().first() ?: String.EMPTY
        )

        // A stored token that still leads to an MFA prompt is dropped
        if (loginResponse.hasDeviceIdentifier() && userSettings.jwtToken().first() != null) {
            userSettings.clearJwtToken()
        }

        // The success event fires here only when the repository reports a logged-in user and an
        // expiry is available. onMFALoginClick fires its own success event after the MFA step.
        if (userRepo.isLoggedIn()) {
            userRepo.getTokenExpiry()?.let { onLoginSuccess(it) }
        }
        eventManager.putTraceAttribute("Login", "Result", "Success")
        return loginResponse
    }

    /**
     * Returns from the MFA step to the sign-in form with an empty code and idle buttons. Biometric
     * sign-in is retried only if the toggle is checked.
     */
    private fun resetMfaAndSetupBiometrics(
        biometricsProvider: BiometricsProvider,
        locationProvider: LocationProvider,
        fragment: Fragment
    ) {
        loginUIState = loginUIState.copy(
            mfaCode = mfaCodeInputState(),
            isLoading = false,
            isAuthenticating = false,
            showMFAScreen = false,
            signInButtonState = loginUIState.signInButtonState.copy(isLoading = false),
            createAccountButtonState = loginUIState.createAccountButtonState.copy(isEnabled = true),
            mfaLoginButtonState = loginUIState.mfaLoginButtonState.copy(isEnabled = false, isLoading = false)
        )

        if (loginUIState.biometricToggleState.isChecked) {
            setupBiometrics(
                biometricsProvider,
                locationProvider,
                fragment
            )
        }
    }

    /**
     * Keys for saved-state bundle entries, dialog request ids, and the SavedStateHandle values
     * read by the getters. onRequestedAlert and handleLocationSettingsRequest compare dialog ids
     * against these constants.
     */
    private companion object {
        const val LOGIN_STATE = "loginState"
        const val LOGIN_SUCCESS = "loginSuccess"
        const val SHOW_MFA_SCREEN = "showMFAScreen"
        const val SHOW_ERROR_DIALOG = "showErrorDialog"
        const val MFA_DIALOG_KEY = "mfaDialogKey"
        const val LOGIN_ERROR_ACTION = "LoginErrorState"
        const val LAUNCH_APP_SETTINGS = "launchAppSettings"
        const val LAUNCH_LOCATION_SETTINGS = "launchLocationSettings"
        const val AMOUNT_WARNING_TEXT = "amountWarningText"
        const val BET_SHARE_AMOUNT = "melvoTecAmount"
        const val SAVED_USER_NAME_KEY = "userName"
        const val SAVED_USER_TOKEN_KEY = "userToken"
    }
}
