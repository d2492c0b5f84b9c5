/*
 * Holds the contact step's inputs. This is the first step, so previousStep is null and nextStep is
 * ADDRESS.
 */
package app.registration.steps

import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.auth.registration.models.RegistrationStep

data class ContactStepValues(
    val firstName: InputState,
    val lastName: InputState,
    val email: InputState,
    val offerCode: InputState,
    val showOfferCode: Boolean = true
) : RegistrationStepValues {
    override val previousStep: RegistrationStep? =
        RegistrationStep.CONTACT.previousStep()

    override val nextStep: RegistrationStep? =
        RegistrationStep.CONTACT.nextStep()

    override fun isValid(): Boolean {
        // Only the names and the email count. offerCode and showOfferCode never affect validity.
        return firstName.isNotEmpty() && firstName.isValid
                && lastName.isNotEmpty() && lastName.isValid
                && email.isNotEmpty() && email.isValid
    }
}
