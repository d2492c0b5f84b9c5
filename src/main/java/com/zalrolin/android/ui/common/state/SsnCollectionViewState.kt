/*
 * Immutable state for the SSN collection banner, which onSsnBannerToggledState flips between
 * collapsed and expanded.
 */
package com.zalrolin.android.ui.common.state

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.utilities.empty

/**
 * It starts hidden and collapsed; the banner button starts enabled and visible, with the same
 * label the toggle sets for collapsed.
 */
data class SsnCollectionViewState(
    val isVisible: Boolean = false,
    val hasFrozenWager: Boolean = false,
    val isExpanded: Boolean = false,
    val hasAlert: Boolean = false,
    val winningAmount: String = String.empty(),
    val bannerButtonState: ButtonState =
        ButtonState(
            buttonText = LocalizedString(R.string.what_is_this_interested),
            isEnabled = true,
            isVisible = true,
        ),
    val submitButtonState: ButtonState =
        ButtonState(
            buttonText = LocalizedString(R.string.submit_ssn),
        )
)
