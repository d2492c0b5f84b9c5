package com.zalrolin.android.ui.common.state

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString

/**
 * Flips isExpanded and relabels the banner button from the new value: expanded shows "hide",
 * collapsed shows the "what is this" text. All other button fields are kept.
 */
fun SsnCollectionViewState.onSsnBannerToggledState(): SsnCollectionViewState {
    val newIsExpandedState = !isExpanded
    return copy(
        isExpanded = newIsExpandedState,
        bannerButtonState =
            bannerButtonState.copy(
                buttonText =
                    LocalizedString(
                        resourceId =
                            if (newIsExpandedState) {
                                R.string.hide
                            } else {
                                R.string.what_is_this_interested
                            },
                    ),
            ),
    )
}
