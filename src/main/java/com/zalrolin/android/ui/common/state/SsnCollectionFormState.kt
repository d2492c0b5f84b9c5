/*
 * Immutable state for the SSN submission form, updated through copy.
 */
package com.zalrolin.android.ui.common.state

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.SubmitSSNResult

/**
 * It starts hidden, with no result and a hidden submit button.
 */
data class SsnCollectionFormState(
    val isVisible: Boolean = false,
    val result: SubmitSSNResult? = null,
    val submitButtonState: ButtonState =
        ButtonState(
            buttonText = LocalizedString(R.string.submit_ssn),
            isVisible = false,
        ),
)
