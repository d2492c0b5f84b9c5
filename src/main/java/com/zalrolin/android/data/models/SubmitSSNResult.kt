/*
 * Reports whether an SSN submission succeeded and whether a failure was the first attempt.
 */
package com.zalrolin.android.data.models

data class SubmitSSNResult(
    val success: Boolean,
    val isFirstAttemptError: Boolean = false
)
