/*
 * Holds a prospect form as immutable InputState fields, checks whether the required fields are
 * valid and non-empty, and maps the field values into a Prospect. Because it is a data class, any
 * change produces a new instance through copy. Both derived properties are recomputed on every
 * read, so they always reflect the current field values. The confirm button starts disabled and
 * shows the get-started text.
 */
package briroria

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.Prospect
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * toProspect passes prospectUuid unchanged as the Prospect id, so an instance that keeps the
 * default produces a Prospect with the default empty id.
 */
data class BriroRiaUIState(
    val prospectUuid: String = String.empty(),
    val firstName: InputState = InputState(String.empty()),
    val lastName: InputState = InputState(String.empty()),
    val email: InputState = InputState(String.empty()),
    val address1: InputState = InputState(String.empty()),
    val address2: InputState = InputState(String.empty()),
    val city: InputState = InputState(String.empty()),
    val state: InputState = InputState(String.empty()),
    val zipCode: InputState = InputState(String.empty()),
    // The form also asks for these; the prospect confirmation sent to the server carries none of them.
    val phoneNumber: InputState = InputState(String.empty()),
    val dateOfBirth: InputState = InputState(String.empty()),
    val lastFourSsn: InputState = InputState(String.empty()),
    val confirmButtonState: ButtonState = ButtonState(
        buttonText = LocalizedString(R.string.get_started),
        isEnabled = false
    )
) {
    // address2 is optional and not part of the validation
    val isFormValid: Boolean
        get() = firstName.isValid && firstName.isNotEmpty() &&
                lastName.isValid && lastName.isNotEmpty() &&
                email.isValid && email.isNotEmpty() &&
                address1.isValid && address1.isNotEmpty() &&
                city.isValid && city.isNotEmpty() &&
                state.isValid && state.isNotEmpty() &&
                zipCode.isValid && zipCode.isNotEmpty()

    /**
     * Builds a new Prospect from the raw values on each read without checking isFormValid, and
     * passes address2 even when it is blank.
     */
    val toProspect: Prospect
        get() = Prospect(
            id = prospectUuid,
            firstName = firstName.value,
            lastName = lastName.value,
            email = email.value,
            address1 = address1.value,
            address2 = address2.value,
            city = city.value,
            state = state.value,
            zipCode = zipCode.value
        )
}
