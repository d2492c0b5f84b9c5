package com.zalrolin.android.data.network.models

/**
 * The values for the registration fail type
 * [SOFT] soft fail
 * [HARD] hard fail
 * [ACCOUNT] account exists
 * [TECHNICAL] technical failure
 * [UNKNOWN] unknown reason
 */
enum class RegistrationFailTypes(val value: String) {
    SOFT("registration-fail-soft"),
    HARD("registration-fail-hard"),
    ACCOUNT("registration-account-exists"),
    TECHNICAL("registration-fail-technical"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Lookup from wire string to constant; a null, unlisted or differently cased string falls
         * back to UNKNOWN rather than throwing.
         */
        private val valueMap = values().associateBy(RegistrationFailTypes::value)
        fun fromString(value: String?): RegistrationFailTypes = valueMap[value] ?: UNKNOWN
    }
}
