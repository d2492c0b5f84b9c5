/*
 * Three tabs for an offer list, each with its label text.
 */
package com.zalrolin.android.ui.offers.state

import com.zalrolin.android.ui.common.Tab

internal enum class OfferListTypeTabs(val displayName: String) : Tab {
    ALL("All"),
    ACTIVE("Active"),
    ENDED("Ended")
}
