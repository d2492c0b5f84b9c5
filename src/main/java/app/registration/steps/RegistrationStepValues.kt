/*
 * Common contract for each step's values: its neighbouring steps and whether its inputs let the
 * user continue.
 */
package app.registration.steps

import com.zalrolin.android.ui.auth.registration.models.RegistrationStep

sealed interface RegistrationStepValues {
    val previousStep: RegistrationStep?
    val nextStep: RegistrationStep?
    fun isValid(): Boolean
}
