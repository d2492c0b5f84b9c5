/*
 * Defines five MFA steps, declared in order from MFA_PREF to COMPLETE.
 */
package com.zalrolin.android.ui.mfa.models

enum class MFAStep {
    MFA_PREF, INIT_DISABLE, METHOD, CONFIRM, COMPLETE
}
