/*
 * Holds the account step's inputs and judges whether the step is complete. Its links come from the
 * ACCOUNT branch of the navigation helpers, giving ADDRESS before it and null after it, so this is
 * the final step.
 */
package app.registration.steps

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.auth.registration.models.RegistrationStep
import com.zalrolin.android.utilities.emptyString

data class AccountStepValues(
    val username: InputState,
    val password: InputState,
    val dateOfBirth: InputState,
    val prospectFirstName: String = String.emptyString(),
    val passwordRuleListHeader: String = String.emptyString(),
    val passwordRuleList: Map<String,Boolean> = mapOf(),
    val ssn: InputState,
    val phone: InputState,
    val termsAcceptance : Boolean = false,
    val useLast4Ssn: Boolean = true
) : RegistrationStepValues {

    override val previousStep: RegistrationStep? =
        RegistrationStep.ACCOUNT.previousStep()

    override val nextStep: RegistrationStep? =
        RegistrationStep.ACCOUNT.nextStep()

    override fun isValid(): Boolean {
        // Each of the five inputs must be non-empty and valid, and the terms must be accepted. The
        // name, the password rule fields and useLast4Ssn never affect the result.
        return username.isNotEmpty() && username.isValid
                && password.isNotEmpty() && password.isValid
                && dateOfBirth.isNotEmpty() && dateOfBirth.isValid
                && ssn.isNotEmpty() && ssn.isValid
                && phone.isNotEmpty() && phone.isValid
                && termsAcceptance
    }
}
