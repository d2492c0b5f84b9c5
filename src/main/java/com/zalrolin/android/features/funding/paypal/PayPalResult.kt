/*
 * Outcome of a PayPal web flow: whether it completed, plus its token.
 */
package com.zalrolin.android.features.funding.paypal

data class PayPalResult(
    val complete: Boolean,
    val token: String
)
