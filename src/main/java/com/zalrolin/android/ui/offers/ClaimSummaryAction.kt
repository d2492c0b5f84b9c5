/*
 * Wraps a callback and one offer as a no-argument function that reports CLAIM_SUMMARY for that
 * offer when invoked.
 */
package com.zalrolin.android.ui.offers

import app.offers.Offer

internal class ClaimSummaryAction(
    private val onOfferAction: (OfferActions, Offer) -> Unit,
    private val offer: Offer,
) : () -> Unit {
    fun claimSummary() {
        onOfferAction(OfferActions.CLAIM_SUMMARY, offer)
    }

    override fun invoke() {
        claimSummary()
    }
}
