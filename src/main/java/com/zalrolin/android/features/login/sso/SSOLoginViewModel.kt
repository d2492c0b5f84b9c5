/*
 * Runs an SSO login screen: it checks the device's location before the web login starts, turns the
 * web login result into a session, registers the user when needed, and maps each failure to a
 * dialog state. `ssoLoginUIState` and `briroRiaUIState` are Compose state that the screen reads.
 * `startLogin` and `closeScreen` are one-shot signals wrapped in `ConsumableValue`. Control runs
 * from `onLoginClick` (location check, then `startLogin`) to `onSSOWebResponse`, then
 * `processLogin` and `registerUser`, and ends in either an error handler or
 * `completeAuthentication`. A registration that needs confirmation fills the confirmation form,
 * and `onConfirmClick` submits it; zip and state lookups fill `stateRestrictionsCache`, which the
 * state validator reads.
 */
package com.zalrolin.android.features.login.sso

import app.sso.state.SSOErrorState
import app.sso.state.SSOLoginUIState
import briroria.BriroRiaUIState
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.enums.SSOLoginErrors
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.StateRestrictions
import com.zalrolin.android.data.models.login.sso.SSOInternalFinalLoginResult
import com.zalrolin.android.data.models.login.sso.SSOLoginResultStatus
import com.zalrolin.android.data.models.login.sso.SSOLoginWebViewResult
import com.zalrolin.android.data.models.login.sso.SSORegistrationResult
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.exceptions.SSOAuthenticationException
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.FavoritesWorker
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.zalrolin.android.ui.common.forms.state.InputState

class SSOLoginViewModel(
    private val userRepo: UserRepository,
    private val eventManager: EventManager,
    private val locationRepo: LocationRepository,
    private val userSettings: UserSettings,
    private val validatorUtil: FormValidator,
    app: Application
) : AndroidViewModel(app) {

  /**
   * Holds the latest restrictions from a zip or state lookup. It stays null until a lookup
   * finishes, and while it is null `getStateAllowWagering` treats the state as allowed.
   */
  private var stateRestrictionsCache: StateRestrictions? = null

  /**
   * Every change is made by copy-and-assign, so a new value replaces the old one and Compose
   * readers see the update.
   */
  var ssoLoginUIState by mutableStateOf(SSOLoginUIState())
    private set

  /**
   * Backs the information-confirmation form; `init` replaces its input fields with validated
   * `InputState`s.
   */
  var briroRiaUIState by mutableStateOf(BriroRiaUIState())
    private set

  /**
   * Set to a new `ConsumableValue(true)` only after the location check passes, signalling that the
   * web login may start.
   */
  private val _startLogin: MutableStateFlow<ConsumableValue<Boolean>> = MutableStateFlow(ConsumableValue(false))
  val startLogin: StateFlow<ConsumableValue<Boolean>>
    get() = _startLogin

  /**
   * Raised after a completed authentication, or when the web result is neither FAIL nor SUCCESS
   * with a login result.
   */
  private val _closeScreen: MutableStateFlow<ConsumableValue<Boolean>> = MutableStateFlow(ConsumableValue(false))
  val closeScreen: StateFlow<ConsumableValue<Boolean>>
    get() = _closeScreen

  fun isUserLoggedIn() = userRepo.isLoggedIn()

  fun logBackClickEvent() {
    eventManager.logEvent(AnalyticsEvent.RegConfirmDismiss())
  }

  fun onConfirmClick() {
    viewModelScope.launch {
      eventManager.logEvent(AnalyticsEvent.RegConfirmSubmit())
      try {
        briroRiaUIState = briroRiaUIState.copy(
            confirmButtonState = briroRiaUIState.confirmButtonState.copy(isLoading = true)
        )
        // Sends the form as currently edited, including the `prospectUuid` stored by
        // `updateProspectValues`.
        val prospectConfirmation = briroRiaUIState.toProspect
        val registrationResult = userRepo.ssoRegisterConfirmation(prospectConfirmation)
        briroRiaUIState = briroRiaUIState.copy(
            confirmButtonState = briroRiaUIState.confirmButtonState.copy(isLoading = false)
        )
        // Success finishes login the same way as the web path; Failed goes through
        // `handleRegError`, which can refill and show the confirmation form again.
        when (registrationResult) {
          is SSORegistrationResult.Success -> completeAuthentication()
          is SSORegistrationResult.Failed -> handleRegError(registrationResult.reason, registrationResult.prospectConfirmation)
        }
      } catch (exception: SSOAuthenticationException) {
        eventManager.logException(exception)
        showDefaultError()
      }
    }
  }

  fun onLoginClick(locationProvider: LocationProvider) {
    viewModelScope.launch {
      // Loading stays on after a successful check because the web login follows; it is cleared
      // only when the location is rejected.
      ssoLoginUIState = ssoLoginUIState.copy(isLoading = true)
      val locationVerified = verifyLocation(locationProvider)
      if(locationVerified) {
        _startLogin.value = ConsumableValue(true)
      } else {
        ssoLoginUIState = ssoLoginUIState.copy(isLoading = false)
      }
    }
  }

  fun onSSOWebResponse(ssoLoginWebViewResult: SSOLoginWebViewResult) {
    viewModelScope.launch {
      // The branches run in order. For example, a SUCCESS status with a null `ssoWebLoginResult`
      // skips the second branch and closes the screen.
      when {
        ssoLoginWebViewResult.resultStatus == SSOLoginResultStatus.FAIL -> {
          showDefaultError()
        }
        ssoLoginWebViewResult.resultStatus == SSOLoginResultStatus.SUCCESS && ssoLoginWebViewResult.ssoWebLoginResult != null -> {
          // While the account step runs, the message tells the user what is happening.
          ssoLoginUIState = ssoLoginUIState.copy(
              isLoading = true, message = R.string.sso_login_message_account
          )
          // `processLogin` already shows its own error dialogs, so a false result needs no
          // handling here.
          val success = processLogin(ssoLoginWebViewResult)
          if(success) completeAuthentication()
        }
        else -> _closeScreen.value = ConsumableValue(true)
      }
    }
  }

  /**
   * The sign-in button is enabled exactly when the terms box is checked.
   */
  fun onTermsConditionsCheckedChange(isChecked: Boolean) {
    ssoLoginUIState = ssoLoginUIState.copy(
        termsConditionsChecked = isChecked,
        signInButtonState = ssoLoginUIState.signInButtonState.copy(isEnabled = isChecked)
    )

    // Only unchecking is persisted here; acceptance is stored as true by `completeAuthentication`
    // after a successful login.
    if (!isChecked) {
      viewModelScope.launch { userSettings.setTermsAccepted(isChecked) }
    }
  }

  fun updateProspectValues(prospect: Prospect) {
    // Values are written into the existing `InputState` objects, so their validators and change
    // callbacks stay attached.
    briroRiaUIState.firstName.updateValue(prospect.firstName)
    briroRiaUIState.lastName.updateValue(prospect.lastName)
    briroRiaUIState.email.updateValue(prospect.email)
    briroRiaUIState.address1.updateValue(prospect.address1)
    briroRiaUIState.address2.updateValue(prospect.address2)
    briroRiaUIState.city.updateValue(prospect.city)
    briroRiaUIState.state.updateValue(prospect.state)
    briroRiaUIState.zipCode.updateValue(prospect.zipCode)
    // The prospect id is kept so that `onConfirmClick` confirms the same prospect.
    briroRiaUIState = briroRiaUIState.copy(prospectUuid = prospect.id)
  }

  /**
   * Returns true only when no error path fired and `userRepo` reports the user as logged in; each
   * false outcome has already set an error state.
   */
  private suspend fun processLogin(ssoLoginWebViewResult: SSOLoginWebViewResult): Boolean {
    return try {
      val loginResult = ssoLoginWebViewResult.ssoWebLoginResult?.let {
        userRepo.ssoLogin(ssoLoginWebViewResult.callbackToken, ssoLoginWebViewResult.ssoWebLoginResult.code, it.state)
      }

      // A null result means the web result carried no login data, which is treated as a generic
      // failure.
      if (loginResult == null) {
        showDefaultError()
        return false
      }

      // Captures the id from a successful login so a failed registration's prospect can be
      // resubmitted under it. It stays empty for a failed login or a null id.
      var prospectUuid = String.empty()
      val registrationResult = if (loginResult is SSOInternalFinalLoginResult.Success) {
        prospectUuid = loginResult.prospectUuid ?: String.empty()
        registerUser(loginResult)
      } else {
        null
      }

      var loginSuccess = false
      // The order matters: login failure is checked first, then registration failure, then the
      // session. For example, a Success with no registration required leaves `registrationResult`
      // null and falls through to the `isLoggedIn` check.
      when {
        loginResult is SSOInternalFinalLoginResult.Failed -> handleLoginError(loginResult.reason)
        registrationResult is SSORegistrationResult.Failed -> {
          // Replaces the prospect's id with the login's `prospectUuid`; a null prospect stays
          // null, and the form is then not refilled.
          val modifiedUserProspect = registrationResult.prospectConfirmation?.copy(id = prospectUuid)
          handleRegError(registrationResult.reason, modifiedUserProspect)
        }
        userRepo.isLoggedIn() -> loginSuccess = true
        else -> showDefaultError()
      }
      loginSuccess
    } catch(ex: SSOAuthenticationException) {
      eventManager.logException(ex)
      showDefaultError()
      false
    }
  }

  /**
   * Only a disabled account gets its own dialog; every other reason uses the generic error.
   */
  private fun handleLoginError(ssoLoginError: SSOLoginErrors) {
    when (ssoLoginError) {
      SSOLoginErrors.ACCOUNT_DISABLED -> ssoLoginUIState = ssoLoginUIState.copy(
          errorState = SSOErrorState(
              showError = true,
              errorMessageID = R.string.dialog_sso_login_error_account_disabled,
              errorTitle = R.string.dialog_sso_login_error_generic_title
          )
      )
      else -> showDefaultError()
    }
  }

  private fun handleRegError(reason: RegistrationErrors, prospectConfirmation: Prospect?) {
    when (reason) {
      // All four fail variants log a single `RegHardfail` event and show the same hard-fail
      // dialog.
      RegistrationErrors.SOFT_FAIL,
      RegistrationErrors.HARD_FAIL,
      RegistrationErrors.HARD_FAIL_IDSCAN,
      RegistrationErrors.SOFT_FAIL_IDSCAN -> {
        eventManager.logEvent(AnalyticsEvent.RegHardfail())
        ssoLoginUIState = ssoLoginUIState.copy(errorState = SSOErrorState(showError = true, registrationHardFail = true))
      }
      RegistrationErrors.MINAGE -> ssoLoginUIState = ssoLoginUIState.copy(
          errorState = SSOErrorState(
              showError = true,
              errorMessageID = R.string.dialog_sso_login_error_underage,
              errorTitle = R.string.dialog_sso_login_error_generic_title
          )
      )
      RegistrationErrors.SSO_ACCOUNT_DISABLED -> ssoLoginUIState = ssoLoginUIState.copy(
          errorState = SSOErrorState(
              showError = true,
              errorMessageID = R.string.dialog_sso_login_error_account_disabled,
              errorTitle = R.string.dialog_sso_login_error_generic_title
          )
      )
      RegistrationErrors.STATE_CHECK_FAILED -> ssoLoginUIState = ssoLoginUIState.copy(
          errorState = SSOErrorState(
              showError = true,
              errorMessageID = R.string.dialog_sso_login_error_reg_state_restricted_state,
              errorTitle = R.string.dialog_sso_login_error_generic_title
          )
      )
      // This state does not set `showError`; it flags `ssoInfoConfirmationFail` after filling the
      // confirmation form with the returned prospect.
      RegistrationErrors.SSO_INFORMATION_CONFIRMATION -> {
        prospectConfirmation?.let { updateProspectValues(it) }
        ssoLoginUIState = ssoLoginUIState.copy(errorState = SSOErrorState(ssoInfoConfirmationFail = true))
      }
      else -> showDefaultError()
    }
  }

  /**
   * Registers only when the login says registration is required and supplied a non-empty prospect
   * id. A null return means no registration was attempted, and `processLogin` then goes on to the
   * session check.
   */
  @Throws(SSOAuthenticationException::class)
  private suspend fun registerUser(loginResult: SSOInternalFinalLoginResult.Success): SSORegistrationResult? =
    if (loginResult.registrationRequired && !loginResult.prospectUuid.isNullOrEmpty()) {
      ssoLoginUIState = ssoLoginUIState.copy(message = R.string.sso_sso_message_registering)
      userRepo.ssoRegister(loginResult.prospectUuid)
    } else {
      null
    }

  /**
   * Logs `LoginGeneralError` on every call and replaces any error state already showing.
   */
  private fun showDefaultError() {
    eventManager.logEvent(AnalyticsEvent.LoginGeneralError())
    ssoLoginUIState = ssoLoginUIState.copy(
        errorState = SSOErrorState(
            showError = true,
            errorMessageID = R.string.dialog_login_error_default_message,
            errorTitle = R.string.error
        )
    )

  }

  /**
   * Returns true only when the current state resolves and the repository allows login there. A
   * disallowed state and a `LocationException` each set a different dialog and return false; other
   * exceptions are not caught here.
   */
  private suspend fun verifyLocation(locationProvider: LocationProvider): Boolean =
    try {
      val state = locationProvider.getCurrentState(R.string.generic_error)
      val loginAllowed = locationRepo.canLoginInState(state)
      if(!loginAllowed) {
        ssoLoginUIState = ssoLoginUIState.copy(
            errorState = SSOErrorState(
                showError = true,
                errorMessageID = R.string.dialog_login_error_location_message,
                errorTitle = R.string.dialog_sso_login_error_generic_title
            )
        )
        false
      } else true
    } catch(ex: LocationException) {
      ssoLoginUIState = ssoLoginUIState.copy(
          errorState = SSOErrorState(
              showError = true,
              errorMessageID = R.string.dialog_login_error_no_location_service,
              errorTitle = R.string.dialog_sso_login_error_generic_title
          )
      )
      false
    }

  /**
   * `closeScreen` is raised before the suspending write that stores terms acceptance as true.
   */
  private suspend fun completeAuthentication() {
    FavoritesWorker.enqueue(getApplication<Application>().applicationContext)
    _closeScreen.value = ConsumableValue(true)
    userSettings.setTermsAccepted(true)
  }

  /**
   * Re-run on every validated field change, so the confirm button tracks `isFormValid` for the
   * whole form.
   */
  private fun updateConfirmButtonEnableState() {
    briroRiaUIState = briroRiaUIState.copy(
        confirmButtonState = briroRiaUIState.confirmButtonState.copy(isEnabled = briroRiaUIState.isFormValid)
    )
  }

  /**
   * Runs when the state field loses focus. It refreshes the cache before recomputing the button
   * state, so the state validator sees the new `allowedState`.
   */
  private fun onStateSelected(stateString: String) {
    val state = UnitedStates.fromString(stateString)
    viewModelScope.launch {
      val restrictions = fetchStateRestrictions(state)
      stateRestrictionsCache = restrictions
      updateConfirmButtonEnableState()
    }
  }

  /**
   * Runs only when the zip field loses focus with the flag set. It fills the state and city fields
   * from the lookup, and those updates trigger their own change callbacks.
   */
  private fun onZipCodeChanged(zipCode: String) {
      viewModelScope.launch {
        val restrictions = fetchStateRestrictions(zipCode)
        stateRestrictionsCache = restrictions
        briroRiaUIState.state.updateValue(restrictions.state.code)
        briroRiaUIState.city.updateValue(restrictions.city)
      }
    }

  /**
   * Treats the state as allowed until a lookup has cached restrictions.
   */
  private fun getStateAllowWagering() = stateRestrictionsCache?.allowedState ?: true

  /**
   * When the network lookup by state fails, the state is treated as disallowed for wagering and
   * login.
   */
  private suspend fun fetchStateRestrictions(state: UnitedStates): StateRestrictions {
    return try {
      locationRepo.fetchStateRestrictions(state)
    } catch (ex: CdiNetworkException) {
      StateRestrictions(state, canWager = false, allowedState = false, city = String.empty())
    }
  }

  /**
   * When the lookup by zip fails, the result is permissive: UNKNOWN state, allowed, with an empty
   * city. The form is still filled with UNKNOWN's code.
   */
  private suspend fun fetchStateRestrictions(zipCode: String): StateRestrictions {
    return try {
      locationRepo.fetchStateRestrictions(zipCode)
    } catch (ex: CdiNetworkException) {
      StateRestrictions(UnitedStates.UNKNOWN, canWager = true, allowedState = true, city = String.empty())
    }
  }

  init {
    viewModelScope.launch {
      // Reads the stored terms choice once; a missing value counts as unchecked, and the sign-in
      // button follows it.
      val checked = userSettings.termsAcceptedFlow().first() ?: false
      ssoLoginUIState = ssoLoginUIState.copy(
          termsConditionsChecked = checked,
          signInButtonState = ssoLoginUIState.signInButtonState.copy(isEnabled = checked)
      )
    }

    // Every field except `address2` gets a validator and a change callback that updates the
    // confirm button. State and zip also react to losing focus by fetching restrictions.
    briroRiaUIState = briroRiaUIState.copy(
        firstName = InputState(String.empty(), validator = validatorUtil::validateFirstName, onValueChange = { updateConfirmButtonEnableState() }),
        lastName = InputState(String.empty(), validator = validatorUtil::validateLastName, onValueChange = { updateConfirmButtonEnableState() }),
        email = InputState(String.empty(), validator = validatorUtil::validateEmail, onValueChange = { updateConfirmButtonEnableState() }),
        address1 = InputState(String.empty(), validator = validatorUtil::validateAddress, onValueChange = { updateConfirmButtonEnableState() }),
        address2 = InputState(String.empty()),
        city = InputState(String.empty(), validator = validatorUtil::validateCity, onValueChange = { updateConfirmButtonEnableState() }),
        state = InputState(String.empty(), validator = { inputState: InputState -> validatorUtil.validateState(inputState, getStateAllowWagering()) }, onValueChange = { updateConfirmButtonEnableState() }, onFocusLost = { s, _ -> onStateSelected(s) }),
        zipCode = InputState(String.empty(), validator = validatorUtil::validateZipCode, onValueChange = { updateConfirmButtonEnableState() }, onFocusLost = { s, b -> if(b) onZipCodeChanged(s) })

    )
  }
}
