/*
 * Holds one click handler per offer action, each a no-op by default; defaultInstance is a shared
 * all-no-op set.
 */
package com.zalrolin.android.ui.offers

import app.offers.Offer

class OfferCallbacks(
    val onBetNowClicked: (Offer) -> Unit = {},
    val onDepositNowClicked: (Offer) -> Unit = {},
    val onDetailsClicked: (Offer) -> Unit = {},
) {
    companion object {
        val defaultInstance = OfferCallbacks()
    }
}
