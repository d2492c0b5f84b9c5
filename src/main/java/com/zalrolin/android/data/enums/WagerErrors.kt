/*
 * Wager failures, each pairing the text a server sends with a display-message resource and an
 * action-button resource. The companion turns four inputs into an entry: enum names, server
 * messages, numeric error codes and location exceptions. Server messages go through blank
 * handling, MelvoTec substring checks, an exact lookup, then collapsing of insufficient-funds
 * variants. GENERIC_ERROR is the usual fallback.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R
import com.zalrolin.android.exceptions.LocationException
import com.zalrolin.android.features.LocationProvider

/**
 * The action resource defaults to R.string.common_ok, and entries override it with a third
 * argument.
 */
enum class WagerErrors(val serverMessage: String, val displayMessage: Int, val action: Int = R.string.common_ok) {
    GENERIC_ERROR("", R.string.dialog_error_message_general_error),
    INVALID_WAGER("invalid", R.string.dialog_error_message_general_error),
    /**
     * The QuickBet and no-redirect variants below are reported as this entry by fromServerMessage.
     */
    INSUFFICIENT_FUNDS("ACCOUNT BALANCE IS LESS THAN COST OF TRANSACTION", R.string.dialog_error_message_deposit_redirect, R.string.common_later),
    INSUFFICIENT_FUNDS_QUICKBET("QUICKBET ACCOUNT BALANCE IS LESS THAN COST OF TRANSACTION", R.string.dialog_error_message_deposit_redirect, R.string.common_later),
    INSUFFICIENT_FUNDS_NO_REDIRECT("ACCOUNT BALANCE IS LESS THAN COST OF TRANSACTION BUT NO DEPOSIT REDIRECT", R.string.dialog_error_message_deposit_redirect, R.string.common_later),
    INSUFFICIENT_FUNDS_MELVOTEC_CAPTAIN("MelvoTec amount exceeds Captain's balance", R.string.dialog_error_message_deposit_redirect, R.string.common_later),
    RESTRICTED_STATE_ONLINE("Online wagering is restricted for your state.", R.string.dialog_error_message_restricted_user),
    RESTRICTED_STATE("Wagering is restricted for your state.", R.string.dialog_error_message_restricted_user_old),
    CLOSED_RACE("RACE IS CLOSED - NO FURTHER BETS ARE ALLOWED", R.string.dialog_error_message_race_closed),
    RUNNER_UNAVAILABLE("Sorry! One of these runners is no longer available. Please modify your picks & resubmit your wager.", R.string.dialog_error_message_runner_unavailable, R.string.alert_error_dialog_button_text),
    MAX_BET_AMOUNT("REQUESTED BET AMOUNT IS NOT ALLOWED", R.string.dialog_error_message_max_bet_amount),
    MIN_BET_AMOUNT("BET AMOUNT IS TOO SMALL", R.string.dialog_error_message_min_bet_amount),
    UNAUTHORIZED("", R.string.dialog_error_message_unauthorized),
    LOCATION_ERROR("location_error", R.string.get_location_error_alert_end),
    LOCATION_NOT_ALLOWED("location_not_allowed", R.string.get_location_error_permission_donot_ask_again, R.string.dialog_settings_button),
    LOCATION_GOOGLE_PLAY_SERVICES_ERROR("location_play_service_error", R.string.get_location_error_googleplayservices),
    LOCATION_SETTING_ERROR("location_setting_error", R.string.get_location_error_settings, R.string.dialog_settings_button),
    PROGRAM_NOT_AVAILABLE("REQUESTED PROGRAM IS NOT AVAILABLE", R.string.dialog_error_message_general_error),
    LOCATION_BETTING_NOT_AVAILABLE("", R.string.betting_deactivated),
    MELVOTEC_NEED_FULL_SSN("Customer must have full ssn on file to participate in MelvoTec", R.string.dialog_error_message_general_error),
    MELVOTEC_UNDER_THRESHOLD("minutes or less to Post Time. Cannot place wager.", R.string.dialog_error_message_general_error),
    MELVOTEC_RUNNER_UNAVAILABLE("One of these runners is no longer available.", R.string.dialog_error_message_runner_unavailable, R.string.alert_melvotec_error_dialog),
    /**
     * It is reached only through an exact "fallback" server message or fromString("FALL_BACK").
     */
    FALL_BACK("fallback", R.string.dialog_error_message_general_error);


    companion object {
        /**
         * Three entries share the empty serverMessage and the last one wins the key, but
         * fromServerMessage returns before the lookup for blank input, so that key is never used.
         */
        private val serverMessageMap = WagerErrors.values().associateBy(WagerErrors::serverMessage)

        /**
         * Builds a fresh name map on every call. It matches exact, case-sensitive enum names, and
         * null or unknown names give null.
         */
        fun fromString(errorName: String?) = WagerErrors.values().associateBy(WagerErrors::name)[errorName]

        fun fromServerMessage(message: String, isMelvoTec: Boolean = false): WagerErrors {
            // Whitespace-only messages count as blank and give GENERIC_ERROR.
            return if(message.isBlank()) GENERIC_ERROR
            else {
                // The MelvoTec checks use substring matching and run before the exact lookup. When
                // several match, the first check wins, so their order matters.
                if(isMelvoTec) {
                    // For example, "2 minutes or less to Post Time. Cannot place wager." contains
                    // this entry's text, so it maps here.
                    if(message.contains(WagerErrors.MELVOTEC_UNDER_THRESHOLD.serverMessage)) return WagerErrors.MELVOTEC_UNDER_THRESHOLD
                    if(message.contains(WagerErrors.INSUFFICIENT_FUNDS_MELVOTEC_CAPTAIN.serverMessage)) return WagerErrors.INSUFFICIENT_FUNDS_MELVOTEC_CAPTAIN
                    if(message.contains(WagerErrors.MELVOTEC_RUNNER_UNAVAILABLE.serverMessage)) return WagerErrors.MELVOTEC_RUNNER_UNAVAILABLE
                }

                // Unlike the MelvoTec checks, this match is exact and case-sensitive. It still
                // resolves MelvoTec texts when isMelvoTec is false, provided the whole message
                // matches.
                when(val errors = serverMessageMap[message] ?: GENERIC_ERROR) {
                    // Both variants are reported as INSUFFICIENT_FUNDS, so callers never receive
                    // these two from this method.
                    INSUFFICIENT_FUNDS_NO_REDIRECT, INSUFFICIENT_FUNDS_QUICKBET -> INSUFFICIENT_FUNDS
                    else -> errors
                }
            }
        }

        /**
         * Only 451 is mapped; null and every other code give GENERIC_ERROR.
         */
        fun fromErrorCode(errorCode: Int?): WagerErrors = when(errorCode) {
            451 -> LOCATION_BETTING_NOT_AVAILABLE
            else -> GENERIC_ERROR
        }

        /**
         * Four LocationError values have dedicated entries, and any other value gives
         * LOCATION_ERROR.
         */
        fun fromLocationException(ex: LocationException): WagerErrors = when(ex.error) {
            LocationProvider.LocationError.PERMISSION_DENIED_DO_NOT_ASK_AGAIN -> LOCATION_NOT_ALLOWED
            LocationProvider.LocationError.GOOGLE_PLAY_SERVICES_ERROR -> LOCATION_GOOGLE_PLAY_SERVICES_ERROR
            LocationProvider.LocationError.LOCATION_SETTINGS_ERROR -> LOCATION_SETTING_ERROR
            LocationProvider.LocationError.FETCH_ZIPCODE_ERROR -> LOCATION_BETTING_NOT_AVAILABLE
            else -> LOCATION_ERROR
        }
    }
}
