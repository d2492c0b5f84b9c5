/*
 * Drives a multi-step phone-based MFA flow: entering a number (METHOD), entering a code (CONFIRM),
 * a completion screen (COMPLETE), and a preferences screen (MFA_PREF, or INIT_DISABLE while a
 * number edit is in progress) for turning MFA off or changing the number. The init block builds
 * three template step states, and later transitions swap the current UI state for one of them.
 * Each user action hands a suspending repository call to submitMFARequest. That method maps the
 * returned status to the next step or to an error dialog. UI and dialog state live in Compose
 * MutableState, completion is exposed as a StateFlow, and showStep loads the enrollment status
 * that sets the starting step.
 */
package com.zalrolin.android.ui.mfa

import com.zalrolin.android.ui.common.forms.state.InputState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import uistate.MFAUiState
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.MfaStatus
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.repositories.MFARepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.MFAException
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.mfa.models.MFAStep
import com.zalrolin.android.utilities.FormValidator
import com.zalrolin.android.utilities.empty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.analytics.logError
import mfa.MFAResultMapper

class MFASetupViewModel(
    private val validatorUtil: FormValidator,
    private val mfaRepo: MFARepository,
    private val eventManager: EventManager,
    private val userRepo: UserRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Key in the SavedStateHandle that this class only ever clears, either when a disable
         * succeeds or when the user confirms disabling.
         */
        private const val MFA_USER_STATUS_KEY = "mfaUserStatus"
    }

    /**
     * Dialog state is kept apart from the step state so that a step change does not hide or
     * replace a visible dialog.
     */
    private val alertDialogStateFlow: MutableState<AlertDialogState> = mutableStateOf(AlertDialogState())
    /**
     * Becomes true when the user confirms the COMPLETE step or when setCompleted is called
     * directly, and is exposed read-only through onBackAction.
     */
    private val completedFlow = MutableStateFlow(false)
    private val onBackActionFlow = completedFlow.asStateFlow()

    /**
     * Templates reused across transitions: nextButtonClick reads the typed values from these
     * templates' inputs, not from the current uiState.
     */
    private val methodStep: MFAUiState
    private var confirmStep: MFAUiState
    private var completeStepState: MFAUiState

    private val uiState: MutableState<MFAUiState> = mutableStateOf(MFAUiState())
    private val loginStateFlow: LiveData<Boolean> = userRepo.observeLoggedIn()

    val loginState: LiveData<Boolean>
        get() = loginStateFlow

    val onBackAction: StateFlow<Boolean>
    get() = onBackActionFlow

    val alertDialogState: AlertDialogState
    get() = alertDialogStateFlow.value

    /**
     * Each input's onValueChange re-evaluates the next button, so it tracks validity as the user
     * types. The confirm step's back button returns to phone entry through onBackClick.
     */
    init {
        methodStep = MFAUiState(
            methodInput = InputState(
                value = String.empty(),
                validator = validatorUtil::validatePhone,
                onValueChange = { updateNextButtonEnableState() }
            ),
            headerStringId = R.string.enter_phone_number,
            bodyStringId = R.string.mfa_disclaimer,
            currentStep = MFAStep.METHOD
        )

        confirmStep = MFAUiState(
            confirmInput = InputState(
                value = String.empty(),
                validator = validatorUtil::validateDigitsOnly,
                onValueChange = { updateNextButtonEnableState() }
            ),
            backButton = ButtonState(
                buttonText = LocalizedString(R.string.login, emptyArray()),
                isVisible = true,
                isEnabled = true,
                onClick = ::onBackClick
            ),
            headerStringId = R.string.enter_auth_code,
            bodyStringId = R.string.code_will_be_sent,
            currentStep = MFAStep.CONFIRM
        )

        // The COMPLETE step's next button starts enabled because there is nothing left to
        // validate.
        completeStepState = MFAUiState(
            nextButton = ButtonState(
                buttonText = LocalizedString(R.string.got_it, emptyArray()),
                isEnabled = true
            ),
            headerStringId = R.string.auth_saved,
            bodyStringId = R.string.code_successfully_sent,
            currentStep = MFAStep.COMPLETE
        )
    }

    fun getUiState(): MFAUiState = uiState.value

    /**
     * Runs after a disable succeeds from MFA_PREF, so the screen shows MFA as off with the
     * confirmation dialog closed.
     */
    private fun clearMfaUserStatus() {
        savedStateHandle[MFA_USER_STATUS_KEY] = null
        setUiState(
            uiState.value.copy(
                isMFAEnabled = false,
                isMfaConfirmationDialogOpen = false
            )
        )
    }

    /**
     * Shows the screen loader while asking the repository for enrollment. If the call returns null
     * or throws, isMFAEnabled stays false and device stays empty.
     */
    private fun initMFAUIState(currentStep: MFAStep) {
        viewModelScope.launch {
            var strMsg = String.empty()
            var isMfaEnabled = false
            setUiState(
                getUiState().copy(
                    showScreenLoader = true
                )
            )
            try {
                val mfaStatus = mfaRepo.checkUserMFAEnrolled()
                mfaStatus?.let {
                    strMsg = it.device ?: String.empty()
                    isMfaEnabled = it.mfaEnabled
                }
            } catch (e: MFAException) {
                eventManager.logError(e)
                // Retryable network errors are only logged. Other failures show an error dialog.
                if (!e.isRetryableNetworkError) {
                    handleErrorStatus(MfaStatus.fromCode(MfaStatus.UNKNOWN_ERROR.statusCode, true))
                }
            } finally {
                // Runs on every outcome, so the loader is always cleared. It also overwrites any
                // step change that handleErrorStatus made in the catch block with the requested
                // step.
                uiState.value = getUiState().copy(
                    currentStep = currentStep,
                    isMFAEnabled = isMfaEnabled,
                    device = strMsg,
                    showScreenLoader = false
                )
            }
        }
    }

    /**
     * Disables the button and shows a spinner while a request runs. updateNextButtonEnableState
     * later clears isLoading.
     */
    private fun setNextButtonLoading() {
        setUiState(
            getUiState().copy(
                nextButton = getUiState().nextButton.copy(
                    isEnabled = false,
                    isLoading = true
                )
            )
        )
    }

    private fun setAlertDialogState(state: AlertDialogState) {
        alertDialogStateFlow.value = state
    }

    private fun setUiState(state: MFAUiState) {
        uiState.value = state
    }

    /**
     * The status code is stored as dialogRequestId, so onAlertDialogAction gets it back as
     * requestId to decide whether the error can be recovered.
     */
    private fun showErrorDialog(errorStatus: MfaStatus) {
        setAlertDialogState(
            alertDialogState.copy(
                isVisible = true,
                title = LocalizedString(R.string.could_not_process_request, emptyArray()),
                text = LocalizedString(errorStatus.defaultMessage, emptyArray()),
                positiveButtonText = R.string.okay,
                negativeButtonText = null,
                dialogRequestId = errorStatus.statusCode
            )
        )
    }

    /**
     * Sets no title or request id, so those keep whatever the previous dialog state held.
     */
    private fun showGenericErrorDialog() {
        setAlertDialogState(
            alertDialogState.copy(
                isVisible = true,
                text = LocalizedString(R.string.enrollment_default_error, emptyArray()),
                positiveButtonText = R.string.okay,
                negativeButtonText = null
            )
        )
    }

    /**
     * On the preference screens a failure returns to MFA_PREF with a generic message. On the other
     * steps the dialog shows the status's own message.
     */
    private fun handleErrorStatus(errorStatus: MfaStatus) {
        when (getUiState().currentStep) {
            MFAStep.INIT_DISABLE,
            MFAStep.MFA_PREF -> {
                setUiState(
                    getUiState().copy(
                        currentStep = MFAStep.MFA_PREF
                    )
                )
                showGenericErrorDialog()
            }
            else -> {
                showErrorDialog(errorStatus)
            }
        }
    }

    private fun showMethodStep() {
        setUiState(
            methodStep
        )
    }

    /**
     * Only the preference steps show the screen loader here. The METHOD and CONFIRM steps rely on
     * the button spinner that nextButtonClick sets.
     */
    private fun submitMFARequest(requestAction: suspend () -> MFAResultMapper) {

        val newState = when (getUiState().currentStep) {
            MFAStep.INIT_DISABLE,
            MFAStep.MFA_PREF -> {
                getUiState().copy(
                    showScreenLoader = true
                )
            }
            else -> getUiState()
        }

        setUiState(newState)

        viewModelScope.launch {
            try {
                val enrollResponse = requestAction()
                val responseStatus = MfaStatus.fromCode(enrollResponse.statusCode)

                // Branch order matters: the step-specific SUCCESS cases must come before the plain
                // SUCCESS case. For example, a success while in INIT_DISABLE reopens phone entry,
                // while a success from METHOD or CONFIRM shows the completion screen.
                when {
                    responseStatus == MfaStatus.SUCCESS &&
                            getUiState().currentStep == MFAStep.MFA_PREF -> clearMfaUserStatus()
                    responseStatus == MfaStatus.SUCCESS &&
                        getUiState().currentStep == MFAStep.INIT_DISABLE -> showMethodStep()
                    responseStatus == MfaStatus.SUCCESS -> showCompleteStep()
                    // ACTIVATION_REQUIRED moves to the confirm step and keeps the returned
                    // authorization id for verification.
                    responseStatus == MfaStatus.ACTIVATION_REQUIRED -> applyAuthorizationId(enrollResponse.authorizationId)
                    else -> handleErrorStatus(MfaStatus.fromCode(enrollResponse.statusCode, true))
                }
            } catch (e: MFAException) {
                eventManager.logError(e)
                if (!e.isRetryableNetworkError) {
                    handleErrorStatus(MfaStatus.fromCode(MfaStatus.ENROLLMENT_DEFAULT_ERROR.statusCode, true))
                } else {
                    // After a retryable failure, an interrupted number edit falls back to
                    // preferences. Other steps just get their next button re-enabled without a
                    // dialog.
                    if (getUiState().currentStep == MFAStep.INIT_DISABLE) {
                        setUiState(getUiState().copy(
                            currentStep = MFAStep.MFA_PREF
                        ))
                    } else {
                        updateNextButtonEnableState()
                    }
                }
            } finally {
                // Runs after any template swap, so the newly shown step never keeps the loader on.
                setUiState(getUiState().copy(showScreenLoader = false))
            }
        }
    }

    /**
     * verifyMFA and resendMFACode later read this authorization id from the UI state.
     */
    private fun applyAuthorizationId(authorizationId: String) {
        setUiState(
            confirmStep.copy(
                authorizationId = authorizationId
            )
        )
        updateNextButtonEnableState()
    }

    /**
     * Carries the phone input from the method step into the completion state.
     */
    private fun showCompleteStep() {
        setUiState(
            completeStepState.copy(
                methodInput = methodStep.methodInput
            )
        )
        updateNextButtonEnableState()
    }

    /**
     * Kotlin's && binds tighter than ||, so the button is enabled when either input is both valid
     * and submitting. For example, a valid, submitting phone input enables it whatever the code
     * input holds. The check does nothing on MFA_PREF. Otherwise it always clears the spinner.
     */
    private fun updateNextButtonEnableState() {
        if (getUiState().currentStep == MFAStep.MFA_PREF) return
        setUiState(
            getUiState().copy(
                nextButton = getUiState().nextButton.copy(
                    isEnabled = getUiState().methodInput.isValid &&
                        getUiState().methodInput.isSubmitting ||
                        getUiState().confirmInput.isValid &&
                        getUiState().confirmInput.isSubmitting,
                    isLoading = false
                )
            )
        )
    }

    /**
     * The button enters its loading state before the request is chosen. The request's outcome, or
     * a dialog action, later restores it.
     */
    fun nextButtonClick() {
        setNextButtonLoading()
        when (getUiState().currentStep) {
            MFAStep.METHOD -> {
                submitMFARequest {
                    mfaRepo.updateMFAStatus(
                        cellNumber = methodStep.methodInput.value
                    )
                }
            }
            MFAStep.CONFIRM -> {
                submitMFARequest {
                    mfaRepo.verifyMFA(
                        authId = getUiState().authorizationId,
                        passcode = confirmStep.confirmInput.value
                    )
                }
            }
            // The completion screen's button finishes the flow and records the analytics event.
            MFAStep.COMPLETE -> {
                setCompleted()
                eventManager.logEvent(AnalyticsEvent.MfaActivateOkay())
            }
            else -> { }
        }
    }

    fun setCompleted() {
        completedFlow.value = true
    }

    /**
     * Dismisses the disable confirmation without sending a request, so MFA stays on.
     */
    fun onCancelClick() {
        setUiState(
            getUiState().copy(
                isMfaConfirmationDialogOpen = false
            )
        )
        eventManager.logEvent(AnalyticsEvent.MfaCancelDisable())
    }

    /**
     * Disables MFA for the stored device number. When the step is MFA_PREF, a success goes through
     * clearMfaUserStatus.
     */
    fun onMFAConfirmationContinue() {
        savedStateHandle[MFA_USER_STATUS_KEY] = null
        setUiState(
            getUiState().copy(
                isMfaConfirmationDialogOpen = false
            )
        )
        submitMFARequest {
            mfaRepo.updateMFAStatus(
                cellNumber = getUiState().device,
                enabled = false,
            )
        }
        eventManager.logEvent(AnalyticsEvent.MfaContinueDisable())
    }

    /**
     * Turning the switch off first asks for confirmation. Turning it on goes straight to phone
     * entry.
     */
    fun onMfaEnabledChanged(newState: Boolean) {
        if (!newState) {
            setUiState(
                getUiState().copy(
                    isMfaConfirmationDialogOpen = true
                )
            )
            eventManager.logEvent(AnalyticsEvent.MfaPreferencesDisable())
        } else {
            showMethodStep()
        }
    }

    /**
     * The step is set to INIT_DISABLE before submitting, so the loader shows and a successful
     * disable of the old number opens phone entry for the new one.
     */
    fun onPhoneNumberEdit() {
        setUiState(
            getUiState().copy(
                currentStep = MFAStep.INIT_DISABLE
            )
        )
        submitMFARequest {
            mfaRepo.updateMFAStatus(
                cellNumber = getUiState().device,
                enabled = false
            )
        }
        eventManager.logEvent(AnalyticsEvent.MfaEditCell())
    }

    /**
     * Defaults to the preferences screen. The enrollment lookup finishes asynchronously.
     */
    fun showStep(currentStep: MFAStep = MFAStep.MFA_PREF) {
        initMFAUIState(currentStep)
    }

    /**
     * Reuses the current authorization id, and the response goes through the same status routing
     * as any other request.
     */
    fun resendMFACode() {
        submitMFARequest {
            mfaRepo.resendMFACodeEnroll(getUiState().authorizationId)
        }
        eventManager.logEvent(AnalyticsEvent.MfaResendCode())
    }

    /**
     * The dialog is hidden for every action. On the confirm step, a non-recoverable status sends
     * the user back to phone entry, and anything else just re-enables the button.
     */
    fun onAlertDialogAction(action: AlertDialogState.Companion.AlertDialogActions, requestId: String) {
        setAlertDialogState(
            alertDialogState.copy(
                isVisible = false
            )
        )

        val requestStatus = MfaStatus.fromCode(requestId, true)

        if (getUiState().currentStep == MFAStep.CONFIRM && !requestStatus.recoverableError) {
            onBackClick()
        } else {
            updateNextButtonEnableState()
        }
    }

    /**
     * Replaces the whole state with the method template, so the authorization id no longer appears
     * in the UI state. Both inputs are cleared so that the flow restarts empty.
     */
    fun onBackClick() {
        setUiState(methodStep)
        methodStep.methodInput.clear()
        confirmStep.confirmInput.clear()
        updateNextButtonEnableState()
    }
}
