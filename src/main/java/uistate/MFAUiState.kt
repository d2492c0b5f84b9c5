package uistate

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.mfa.models.MFAStep
import com.zalrolin.android.utilities.empty

/**
 * One step of the MFA set-up: the phone entered at [MFAStep.METHOD], the code at
 * [MFAStep.CONFIRM] (answering [authorizationId]), the step's header and body text and its
 * buttons; on the preference step, whether MFA is on and for which [device].
 */
data class MFAUiState(
    val methodInput: InputState = InputState(value = String.empty()),
    val confirmInput: InputState = InputState(value = String.empty()),
    val backButton: ButtonState = ButtonState(isVisible = false),
    val nextButton: ButtonState = ButtonState(),
    val headerStringId: Int = 0,
    val bodyStringId: Int = 0,
    val currentStep: MFAStep = MFAStep.MFA_PREF,
    val isMFAEnabled: Boolean = false,
    val isMfaConfirmationDialogOpen: Boolean = false,
    val showScreenLoader: Boolean = false,
    val device: String = String.empty(),
    val authorizationId: String = String.empty()
)
