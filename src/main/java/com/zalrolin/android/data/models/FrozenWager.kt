/*
 * Holds an optional transaction plus three SSN flags, which default to submission allowed with no
 * failure and no collection yet.
 */
package com.zalrolin.android.data.models

data class FrozenWager(
    val transaction: AccountTransaction? = null,
    val canSubmitSSN: Boolean = true,
    val submitSSNFailure: Boolean = false,
    val ssnCollected: Boolean = false
)
