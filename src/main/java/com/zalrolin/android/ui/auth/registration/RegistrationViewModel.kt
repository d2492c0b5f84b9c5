/*
 * Runs a three-step registration form whose current step is Compose state the screen reads. Every
 * validated field is an InputState whose edits re-run updateNavigationStateOf, so the two buttons
 * follow the validity of currentStep. A valid submission folds the step into prospect and hands on
 * to onStepCompleteAction in viewModelScope. saveProspectFor then saves the prospect, or makes the
 * account when the current step has no next step. beginLoginFor signs the new account in and
 * publishes its outcome through accountCreationState. Errors, the location notice and one-shot
 * actions go out as StateFlows; buttons, bottom sheet and account-creation state are snapshot
 * state.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.offers.Offer
import app.registration.steps.AccountStepValues
import app.registration.steps.AddressStepValues
import app.registration.steps.BottomSheetState
import app.registration.steps.ContactStepValues
import app.registration.steps.CreateAccountSuccessState
import app.registration.steps.RegistrationStepValues
import auth.login.LocationProhibitedState
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.RegistrationErrors
import com.zalrolin.android.data.enums.RegistrationEvents
import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.data.models.RegistrationResult
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.repositories.LocationRepository
import com.zalrolin.android.data.repositories.OffersRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.data.store.UserSettings
import com.zalrolin.android.exceptions.AuthenticationException
import com.zalrolin.android.features.BiometricsProvider
import com.zalrolin.android.ui.auth.registration.models.RegBottomSheetTypes
import com.zalrolin.android.ui.auth.registration.models.RegistrationActionTypes
import com.zalrolin.android.ui.auth.registration.models.RegistrationStep
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.ui.common.forms.validateDate
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.analytics.LoggableExceptionTypes
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.firebase.FirebaseConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import validation.validateLength
import validation.validateNotBlank

/**
 * Drives the registration steps (contact, address, account): each step's fields and their rules, the
 * prospect saved on the server after each step, the account made at the last one and the new
 * account's sign-in. An offer code handed to the screen (argument "offerCode") fills the contact step.
 */
class RegistrationViewModel(
    private val eventManager: EventManager,
    internal val userRepository: UserRepository,
    internal val offersRepository: OffersRepository,
    private val locationRepository: LocationRepository,
    private val userSettings: UserSettings,
    private val validator: FormValidator,
    savedStateHandle: SavedStateHandle,
    private val firebaseConfig: FirebaseConfig,
) : ViewModel() {

    /**
     * The offer code comes from the saved-state key "offerCode", with an empty string when the key
     * is missing. submitStep replaces this value after each valid step, so by the account step it
     * holds the contact and address values as well.
     */
    internal var prospect = Prospect(offerCode = savedStateHandle.get<String>("offerCode") ?: String.empty())

    /** The provider the last step signs the new account in with; the screen hands it in on submit. */
    private var biometricsProvider: BiometricsProvider? = null

    /**
     * offerCode is a plain InputState with no rule, and fields() leaves it out, so it never blocks
     * the step. It is filled from prospect at construction time, so it shows the code the screen
     * was opened with.
     */
    private val contactStep = ContactStepValues(
        firstName = field { validator.validateFirstName(it) },
        lastName = field { validator.validateLastName(it) },
        email = field { validator.validateEmail(it) },
        offerCode = InputState(prospect.offerCode),
    )

    /**
     * address2 has no rule and is absent from fields(), so it is optional. The state field uses
     * the shared required message with the residence-state label.
     */
    private val addressStep = AddressStepValues(
        address1 = field { validator.validateAddress(it) },
        address2 = InputState(String.empty()),
        zipCode = field { validator.validateZipCode(it) },
        city = field { validator.validateCity(it) },
        state = field { validateNotBlank(it, requiredError(R.string.prompt_residence_state)) },
    )

    /**
     * This is a var because navigateToStepOf and onAcceptTermsCheckedChange swap in copies
     * carrying the first name and terms acceptance, and the next visit starts from that copy. The
     * SSN rule is validateLength with 4.
     */
    private var accountStep = AccountStepValues(
        username = field { validateNotBlank(it, requiredError(R.string.account_username)) },
        password = field { validator.validatePassword(it) },
        dateOfBirth = field { validateDate(it.value) { InputValidation.Valid } },
        ssn = field { validateLength(it, LocalizedString(R.string.ssn_input_error), 4) },
        phone = field { validator.validatePhone(it) },
    )

    /**
     * Starts at the contact step. Only navigateToStepOf and onAcceptTermsCheckedChange replace it.
     */
    var currentStep: RegistrationStepValues by mutableStateOf(contactStep)
        private set

    /**
     * Kept outside the account step so navigateToStepOf can copy it into a fresh account step.
     */
    var isTermsAccepted by mutableStateOf(false)
        private set

    /**
     * Replaced whole by onSsnToolTipClick, and reset to the default on close.
     */
    var bottomSheetState by mutableStateOf(BottomSheetState())
        private set

    /** The outlined button of the step: it submits the step (through [beginLogin]). */
    var backButtonState by mutableStateOf(ButtonState(LocalizedString(R.string.button_continue), onClick = ::submitStep))
        private set

    /** The filled button of the step: it sends the step again after a failed submission. */
    var continueButtonState by mutableStateOf(ButtonState(LocalizedString(R.string.registration_try_again), onClick = ::submitStep))
        private set

    /** Set once the account is made: the sign-in that follows, then its outcome. */
    var accountCreationState: CreateAccountSuccessState? by mutableStateOf(null)
        private set

    /**
     * Null means no error. Because StateFlow drops a value equal to the current one, emitting
     * GENERAL_ERROR twice without clearErrors in between reaches collectors only once.
     */
    private val mutableErrors = MutableStateFlow<RegistrationErrors?>(null)
    val errors: StateFlow<RegistrationErrors?> = mutableErrors.asStateFlow()

    private val mutableLocationError = MutableStateFlow(LocationProhibitedState())
    val locationError: StateFlow<LocationProhibitedState> = mutableLocationError.asStateFlow()

    /**
     * StateFlow keeps the latest value and replays it to every new collector. The last action
     * therefore stays here after it has been handled.
     */
    private val mutableActions = MutableStateFlow<ConsumableValue<RegistrationActionTypes>?>(null)
    val actions: StateFlow<ConsumableValue<RegistrationActionTypes>?> = mutableActions.asStateFlow()

    /**
     * Runs once per ViewModel instance, which outlives configuration changes, so a rotation does
     * not log a second start.
     */
    init {
        eventManager.logEvent(AnalyticsEvent.RegistrationStart())
    }

    /** A field judged by [rule] that re-evaluates the step's buttons on every edit. */
    private fun field(rule: (InputState) -> InputValidation) =
        InputState(String.empty(), validator = rule, onValueChange = { updateNavigationStateOf() })

    /**
     * Fills the shared required-field message with [label] as its argument. For example,
     * R.string.account_username produces the username's "required" text.
     */
    private fun requiredError(label: Int) =
        LocalizedString(R.string.account_register_field_value_required_error, arrayOf(LocalizedString(label)))

    /**
     * The when has no else, so it must cover every RegistrationStepValues type. Only the fields
     * listed here get their errors surfaced by submitStep.
     */
    private fun RegistrationStepValues.fields(): List<InputState> = when (this) {
        is ContactStepValues -> listOf(firstName, lastName, email)
        is AddressStepValues -> listOf(address1, zipCode, city, state)
        is AccountStepValues -> listOf(username, password, dateOfBirth, ssn, phone)
    }

    /** Submits the current step with [biometricsProvider] at hand for the sign-in that follows the last one. */
    fun beginLogin(biometricsProvider: BiometricsProvider) {
        // Stored first so that submitStep, which reads the field, passes this provider on.
        this.biometricsProvider = biometricsProvider
        submitStep()
    }

    /**
     * An invalid step only shows its fields' errors; a valid one goes into the prospect, which is
     * saved (the last step makes the account).
     */
    private fun submitStep() {
        // Reading the delegated property once gives the when a local it can smart-cast. It also
        // fixes the step used by the coroutine, even if currentStep changes meanwhile.
        val step = currentStep
        if (!step.isValid()) {
            // Writes each value back through updateValue so every rule runs on unchanged text.
            // This shows errors on fields the user never touched.
            step.fields().forEach { it.updateValue(it.value) }
            return
        }
        // The steps come in the order contact, address, account, so each fold adds to values saved
        // by earlier steps.
        prospect = when (step) {
            is ContactStepValues -> prospect.withPersonalValues(step)
            is AddressStepValues -> prospect.withAddress(step)
            is AccountStepValues -> prospect.withCredentials(step)
        }
        // The spinner stays on until updateNavigationStateOf runs, because that method always
        // resets isLoading to false.
        backButtonState = backButtonState.copy(isLoading = true)
        eventManager.logEvent(AnalyticsEvent.RegistrationSubmit())
        viewModelScope.launch {
            // On the account step nextStep is null, so verifiedLastStep is true and nextStep falls
            // back to ACCOUNT. On an earlier step verifiedLastStep is false and nextStep is that
            // step's own successor.
            onStepCompleteAction(
                verifiedLastStep = step.nextStep == null,
                resumeLogin = false,
                biometricsProvider = biometricsProvider,
                nextStep = step.nextStep ?: RegistrationStep.ACCOUNT,
                resumeFromEvent = RegistrationEvents.REG_SUBMIT,
            )
        }
    }

    /** Goes on after the last step was verified elsewhere (the ID scan): signs the account in. */
    fun onStepComplete(biometricsProvider: BiometricsProvider, resumeLogin: Boolean, event: RegistrationEvents) {
        // Always reports a verified last step with ACCOUNT as the next step. Only resumeLogin and
        // the event come from the caller.
        this.biometricsProvider = biometricsProvider
        viewModelScope.launch {
            onStepCompleteAction(true, resumeLogin, biometricsProvider, RegistrationStep.ACCOUNT, event)
        }
    }

    /** Saves the prospect; the last step's save makes the account. A network failure is a general error. */
    internal suspend fun saveProspectFor(): RegistrationResult = try {
        // Branches on currentStep at call time. Only CdiNetworkException is turned into a Failure;
        // any other exception propagates to the caller's coroutine.
        if (currentStep.nextStep == null) userRepository.createAccount(prospect) else userRepository.saveProspect(prospect)
    } catch (e: CdiNetworkException) {
        eventManager.logException(e, LoggableExceptionTypes.REGISTRATION)
        RegistrationResult.Failure(RegistrationErrors.GENERAL_ERROR)
    }

    /** Signs the new account in with the credentials of the account step. */
    internal suspend fun beginLoginFor(biometricsProvider: BiometricsProvider, offer: Offer?) {
        this.biometricsProvider = biometricsProvider
        // The state is published before the sign-in starts, so the screen can show the created
        // account while login runs. A null offer gives an empty offer name.
        val state = CreateAccountSuccessState(offerName = offer?.name ?: String.empty())
        accountCreationState = state
        accountCreationState = try {
            userRepository.login(prospect.userName, prospect.password)
            // The outcome comes from isLoggedIn after login, so loginFailed is always the inverse
            // of isLoginCompleted. An AuthenticationException instead sets loginFailed alone.
            state.copy(isLoginCompleted = userRepository.isLoggedIn(), loginFailed = !userRepository.isLoggedIn())
        } catch (e: AuthenticationException) {
            eventManager.logException(e, LoggableExceptionTypes.REGISTRATION)
            state.copy(loginFailed = true)
        }
    }

    internal fun navigateToStepOf(step: RegistrationStep) {
        currentStep = when (step) {
            RegistrationStep.CONTACT -> contactStep
            RegistrationStep.ADDRESS -> addressStep
            // The account step is copied with the prospect's first name and the current terms
            // flag, and stored back into accountStep.
            RegistrationStep.ACCOUNT -> accountStep.copy(prospectFirstName = prospect.firstName, termsAcceptance = isTermsAccepted)
                .also { accountStep = it }
        }
        // The new step's validity may differ from the old one's, so the buttons are recomputed
        // here.
        updateNavigationStateOf()
    }

    /** The step's buttons are enabled while its fields hold valid values, and stop loading. */
    internal fun updateNavigationStateOf() {
        val valid = currentStep.isValid()
        // Both buttons get the same enabled flag, and any call ends a submission's spinner.
        backButtonState = backButtonState.copy(isEnabled = valid, isLoading = false)
        continueButtonState = continueButtonState.copy(isEnabled = valid, isLoading = false)
    }

    internal fun emitRegistrationError(reason: RegistrationErrors) {
        mutableErrors.value = reason
    }

    internal fun trackRegistrationResultFor(result: RegistrationResult, offerCode: String, template: String, fromIdScan: Boolean) {
        // A result that is not a Failure counts as a success.
        val failure = result as? RegistrationResult.Failure
        // The two events go out in this order. An empty serverRegistrationStatusId is sent as
        // null, and the reason name is null on success.
        eventManager.logEvent(AnalyticsEvent.Registration(failure == null, offerCode))
        eventManager.logEvent(
            AnalyticsEvent.RegistrationComplete(
                prospect.camId, failure == null, prospect.firstName, prospect.lastName, prospect.email, offerCode,
                template, prospect.city, prospect.state, prospect.zip, failure?.reason?.name,
                null, result.serverRegistrationStatusId.ifEmpty { null },
                prospect.dob, prospect.phone, prospect.userName
            )
        )
    }

    fun onSsnToolTipClick() {
        // Opens the sheet with the SSN help text. onBottomSheetCloseClick resets it.
        bottomSheetState = BottomSheetState(show = true, subtitle = LocalizedString(R.string.ssn_help), type = RegBottomSheetTypes.SSN_TOOL_TIP)
    }

    fun onBottomSheetCloseClick() {
        bottomSheetState = BottomSheetState()
    }

    fun onAcceptTermsCheckedChange(accepted: Boolean) {
        // Off the account step, only the flag changes, and navigateToStepOf copies it in later. On
        // the account step, currentStep and accountStep are replaced together so they stay the
        // same object.
        isTermsAccepted = accepted
        (currentStep as? AccountStepValues)?.let { currentStep = it.copy(termsAcceptance = accepted).also { step -> accountStep = step } }
        updateNavigationStateOf()
    }

    fun onRegistrationResultActionClick(action: RegistrationActionTypes) {
        // Every tap stores a new ConsumableValue, even when the same action is tapped twice.
        mutableActions.value = ConsumableValue(action)
    }

    fun onErrorHandled() {
        // Does the same as clearErrors.
        clearErrors()
    }

    fun clearErrors() {
        mutableErrors.value = null
        // Also re-runs updateNavigationStateOf, which re-enables the buttons when the step is
        // valid and clears any spinner.
        updateNavigationStateOf()
    }

    fun showLocationProhibitedError() {
        // Nothing in this class sets the notice back to hidden.
        mutableLocationError.value = LocationProhibitedState(isVisible = true)
    }

    /**
     * Suspends while LocationRepository decides whether login is allowed in [state].
     */
    suspend fun isStateAllowed(state: UnitedStates): Boolean = locationRepository.canLoginInState(state)

    fun isUserLoggedIn() = userRepository.isLoggedIn()
}
