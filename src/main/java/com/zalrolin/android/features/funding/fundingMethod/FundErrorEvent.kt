/*
 * Enumerates the kinds of funding error event; the constants carry no data or behaviour here.
 */
package com.zalrolin.android.features.funding.fundingMethod

enum class FundErrorEvent {
    RECOVERABLE,
    PERMANENT,
    INVALID_ACTION,
    INVALID_METHOD,
    NO_METHOD_AVAILABLE,
    LAST_USED_LOCKED,
    SERVICE_UNAVAILABLE_FULL_SCREEN,
    FULL_SCREEN_WITH_REPLACE,
    DEFAULT_FULL_SCREEN,
    PLAID_UPDATE_ACCOUNT;
}
