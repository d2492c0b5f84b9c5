/*
 * Names the five kinds of action an offer can expose to the user.
 */
package com.zalrolin.android.ui.offers

enum class OfferActions {
    DETAILS,
    BET_NOW,
    DEPOSIT_NOW,
    CLAIM_NOW,
    CLAIM_SUMMARY
}
