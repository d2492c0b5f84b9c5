package com.zalrolin.android.ui.auth.registration.models

/**
 * Represents the current step displayed for the registration form
 */
enum class RegistrationStep {
    /**
     * Declaration order matches the form's step sequence.
     */
    CONTACT, ADDRESS, ACCOUNT;
}
