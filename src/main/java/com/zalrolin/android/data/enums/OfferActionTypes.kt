/*
 * Offer action states, each paired with the string resource for its label.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R

enum class OfferActionTypes(val description: Int)
{
    CLAIM_NOW(R.string.txt_claim_now),
    BET_NOW(R.string.txt_bet_now),
    DEPOSIT_NOW(R.string.txt_deposit_now),
    EXPIRED(R.string.txt_expired),
    CLAIMED(R.string.txt_claimed)
}
