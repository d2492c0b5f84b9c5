/*
 * Pairs each deposit and withdrawal option with its server id and code, and resolves an option by
 * id, or by text within one action; it can also list the ids of one action. Deposit and withdrawal
 * entries share codes and names (both bank entries use "ACH"), so text lookups need the action to
 * tell them apart, while ids are unique and need none.
 */
package com.zalrolin.android.data.enums

import java.util.Locale

/**
 * The ways to move money in or out of the account. id is the server's fund id (FundingOption.fundId
 * and the offers' funding ids), code the server's fund code; each method belongs to one action and
 * shows only while its feature toggle is on.
 */
enum class FundingMethods(
    val id: Int,
    val code: String,
    val fundName: String,
    val fundingAction: FundingActions,
    val featureToggle: FeatureToggles
) {
    ACHBANKING(1, "ACH", "Bank Account", FundingActions.DEPOSIT, FeatureToggles.ACHBANKING),
    CREDITCARD(2, "CC", "Credit/Debit Card", FundingActions.DEPOSIT, FeatureToggles.CREDITCARD),
    PAYPAL(3, "PAY", "PayPal", FundingActions.DEPOSIT, FeatureToggles.PAYPAL),
    PAYNEARME(4, "PNM", "Cash at a store", FundingActions.DEPOSIT, FeatureToggles.PAYNEARME),
    WITHDRAW_CHECK(5, "CHK", "Check", FundingActions.WITHDRAW, FeatureToggles.WITHDRAW_CHECK),
    WITHDRAW_ACHBANKING(6, "ACH", "Bank Account", FundingActions.WITHDRAW, FeatureToggles.WITHDRAW_ACHBANKING),
    WITHDRAW_PAYPAL(7, "PAY", "PayPal", FundingActions.WITHDRAW, FeatureToggles.WITHDRAW_PAYPAL);

    companion object {
        /**
         * Built once, when the companion loads. Ids must stay unique, because associateBy keeps
         * the last entry for a repeated key.
         */
        private val idMap = values().associateBy(FundingMethods::id)

        fun fromId(id: Int): FundingMethods? = idMap[id]

        /**
         * The method of [action] named by its fund code, enum name or fund name, ignoring case
         * ("paypal" gives PAYPAL for a deposit and WITHDRAW_PAYPAL for a withdrawal); null or unknown
         * gives null.
         */
        fun fromString(method: String?, action: FundingActions): FundingMethods? {
            // The text is trimmed and uppercased with Locale.US so the match does not depend on
            // the device locale; a null method returns null before any scan.
            val key = method?.trim()?.uppercase(Locale.US) ?: return null
            return values().firstOrNull {
                // The WITHDRAW_ prefix lets a withdrawal be named like its deposit: "achbanking"
                // becomes ACHBANKING for a deposit, and for a withdrawal it matches
                // WITHDRAW_ACHBANKING by the prefixed name; "ach" matches either entry by code.
                it.fundingAction == action && (it.code == key || it.name == key || it.name == "WITHDRAW_$key" || it.fundName.uppercase(Locale.US) == key)
            }
        }

        /** The fund ids to ask the server about for [action]. */
        fun getFundingMethodIds(action: FundingActions): List<Int> =
            values().filter { it.fundingAction == action }.map { it.id }
    }
}
