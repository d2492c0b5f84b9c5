/*
 * Holds the address step's inputs and judges whether the step is complete. Its links come from the
 * ADDRESS branch of the navigation helpers, placing it between CONTACT and ACCOUNT.
 */
package app.registration.steps

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.auth.registration.models.RegistrationStep

data class AddressStepValues(
    val address1: InputState,
    val address2: InputState,
    val zipCode: InputState,
    val city: InputState,
    val state: InputState,
) : RegistrationStepValues {

    override val previousStep: RegistrationStep? =
        RegistrationStep.ADDRESS.previousStep()

    override val nextStep: RegistrationStep? =
        RegistrationStep.ADDRESS.nextStep()

    override fun isValid(): Boolean {
        // address2 is left out, so an empty or invalid second line never blocks this step.
        return address1.isNotEmpty() && address1.isValid
                && zipCode.isNotEmpty() && zipCode.isValid
                && city.isNotEmpty() && city.isValid
                && state.isNotEmpty() && state.isValid
    }
}
