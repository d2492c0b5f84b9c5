/*
 * Fixes the step order CONTACT, ADDRESS, ACCOUNT, with null past either end. Each step values
 * class reads its links from here.
 */
package app.registration.steps

import com.zalrolin.android.ui.auth.registration.models.RegistrationStep

// Navigation helpers for registration steps
fun RegistrationStep.nextStep(): RegistrationStep? = when(this) {
    // Neither when has an else branch, so a new RegistrationStep value must be handled in both
    // functions before this compiles.
    RegistrationStep.CONTACT -> RegistrationStep.ADDRESS
    RegistrationStep.ADDRESS -> RegistrationStep.ACCOUNT
    RegistrationStep.ACCOUNT -> null
}
fun RegistrationStep.previousStep(): RegistrationStep? = when(this) {
    RegistrationStep.CONTACT -> null
    RegistrationStep.ADDRESS -> RegistrationStep.CONTACT
    RegistrationStep.ACCOUNT -> RegistrationStep.ADDRESS
}
