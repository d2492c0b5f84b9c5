/*
 * Models a card as a funding method, built from a server funding option and a card token through
 * fromFundingOption. Companion helpers check entered card numbers and CVVs, detect the card
 * network from its leading digits, and rewrite deposit responses so declined and expired statuses
 * carry funding error codes. prepareFormData takes the last four digits and card type from a typed
 * number, and getTransactionData later adds the stored token to outgoing form data. Limits start
 * from the parsed option amounts, and setBalance and setMinAmount can replace them afterwards.
 */
package com.zalrolin.android.data.models.funding

import android.content.Context
import android.text.TextUtils
import androidx.annotation.DrawableRes
import com.zalrolin.android.data.enums.CardTransactionStatus
import com.zalrolin.android.data.enums.CardTypes
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingErrors
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.models.funding.CardToken
import com.zalrolin.android.data.network.models.funding.DepositDetails
import com.zalrolin.android.data.network.models.funding.DepositResponse
import com.zalrolin.android.data.network.models.funding.FundingOption
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.android.utilities.toNullableString
import java.math.BigDecimal

/**
 * accountInfo holds at most the last four card digits, taken from the token or from
 * prepareFormData, and each BigDecimal amount defaults to zero in currency scale.
 */
class CreditCardFunding(
    private var accountInfo: String? = null,
    private var cardTypeID: Int? = null,
    private var statusID: Int? = null,
    private var token: String? = null,
    private val enabled: Boolean = true,
    private val firstTimeAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    private val initialMin: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    private val isLocked: Boolean = false,
    private var maxDeposit: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    private var minTransactionAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    val isVerified: Boolean = false,
    private var isLastUsed: Boolean = false,
    val lastUsedAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    private var transactionFee: BigDecimal? = BigDecimal.ZERO
) : FundingMethod, FundingAmounts {

    companion object {
        /**
         * Returns whether the number is acceptable, paired with an error string, or null when it
         * is valid; the checks run in order: unknown type, too short, too long.
         */
        fun validateLength(text: String, cardType: CardTypes?, context: Context): Pair<Boolean, String?> {
            return when {
                cardType == null -> Pair(
                    false,
                    context.getString(
                        if (FeatureToggles.AMEX.enabled) {
                            2132017384
                        } else {
                            2132017383
                        }
                    )
                )
                text.length < cardType.minLength -> Pair(
                    false,
                    context.getString(2132017382, cardType.minLength)
                )
                // Too-long input reuses the same string resource as the non-AMEX unknown-type
                // case.
                text.length > cardType.maxLength -> Pair(
                    false,
                    context.getString(2132017383)
                )
                else -> Pair(true, null)
            }
        }

        fun isAmexEnabled() = FeatureToggles.AMEX.enabled

        fun fromFundingOption(
            option: FundingOption,
            lastUsed: Boolean,
            lastUsedAmount: BigDecimal,
            token: CardToken
        ): CreditCardFunding {
            // Every amount that fails to parse falls back to zero, so a bad server value yields a
            // zero limit rather than an exception.
            val zero = 0
            // The arguments are positional and must stay in constructor order; isVerified comes
            // from a non-blank lastFour, and transactionFee comes from the option's flatFee.
            return CreditCardFunding(
                token.lastFour,
                token.cardTypeID,
                token.statusID,
                token.token,
                option.enabled,
                option.firstTimeDepositAmount.parseCurrencyOrDefault(zero),
                option.initialMinDeposit.parseCurrencyOrDefault(zero),
                option.locked,
                option.maxDeposit.parseCurrencyOrDefault(zero),
                option.minTransactionAmount.parseCurrencyOrDefault(zero),
                !token.lastFour.isNullOrBlank(),
                lastUsed,
                lastUsedAmount.toCurrencyDecimal(),
                option.flatFee.parseCurrencyOrDefault(zero)
            )
        }

        fun detectCardType(cardNumber: String): CardTypes? {
            if (cardNumber.isBlank()) return null

            // The VISA check runs before the length check, so a lone "4" is already VISA, while a
            // lone "5" returns null.
            if (cardNumber.first() == '4') return CardTypes.VISA
            if (cardNumber.length < 2) return null

            // The first two characters must be digits, because toInt throws otherwise; for
            // example, "5412…" gives 54, which maps to MASTERCARD.
            val firstTwoDigits = cardNumber.substring(0..1).toInt()
            return when {
                firstTwoDigits in 51..55 -> CardTypes.MASTERCARD
                // A number starting with 34 or 37 is reported as AMEX only while the toggle is on;
                // otherwise it returns null.
                FeatureToggles.AMEX.enabled && firstTwoDigits in listOf(34, 37) -> CardTypes.AMEX
                else -> null
            }
        }

        fun isValidCvv(cvv: String?, cardType: CardTypes?): Boolean =
            !cvv.isNullOrBlank() && TextUtils.isDigitsOnly(cvv) && (cardType?.cvvLength ?: 3 == cvv.length)

        // Maps declined and expired card statuses onto the matching funding error codes
        fun normalizeResponse(response: DepositResponse): DepositResponse {
            val submitTransaction = response.SubmitTransaction ?: response.Response
            // When neither SubmitTransaction nor Response is present, the wrapper is rebuilt
            // around null.
            val normalized = if (submitTransaction !== null) {
                DepositDetails(
                    errorCode = when (CardTransactionStatus.fromStatus(submitTransaction.response)) {
                        CardTransactionStatus.DECLINED -> FundingErrors.CC_DECLINED.code
                        CardTransactionStatus.EXPIRED -> FundingErrors.CC_EXPIRED.code
                        else -> submitTransaction.errorCode
                    },
                    errorMessage = submitTransaction.errorMessage,
                    messageArgs = submitTransaction.messageArgs,
                    status = submitTransaction.status,
                    response = submitTransaction.response
                )
            } else {
                submitTransaction
            }
            return DepositResponse(normalized)
        }
    }

    private var selected: Boolean = false
    private val ready: Boolean = true

    override val balance: BigDecimal
        get() {
            return if (isVerified) {
                // Verified cards use minTransactionAmount, and new cards use initialMin; either is
                // floored at zero, so -5 becomes 0.00.
                minTransactionAmount.max(BigDecimal.ZERO.toCurrencyDecimal())
            } else {
                initialMin.max(BigDecimal.ZERO.toCurrencyDecimal())
            }
        }
    override val code: String?
        get() = name
    override val errorRes: Int?
        get() = null
    override val summary: String
        get() = cardType?.displayName ?: fundingMethod.fundName

    override val minAmount: BigDecimal
        get() = maxDeposit
    override val maxAmount: BigDecimal
        get() {
            return when {
                // The last used amount wins when positive; otherwise, with firstTimeAmount 50 and
                // balance 20 the result is 50, and with firstTimeAmount 10 it is 20.
                lastUsedAmount > BigDecimal.ZERO -> lastUsedAmount
                firstTimeAmount >= balance -> firstTimeAmount
                else -> balance
            }
        }
    /**
     * This is the option's flat fee, and it may be null.
     */
    override val amount: BigDecimal?
        get() = transactionFee

    override val rank: Int
        get() = 2132017706
    override val name: String?
        get() = accountInfo
    val cardType: CardTypes?
        get() = CardTypes.fromId(cardTypeID)
    val label: Int
        get() = getCardLogo()
    val layoutRes: Int
        get() = 2131558528
    val isReplacingAccount: Boolean
        get() = isLastUsed

    override val fundingMethod: FundingMethods
        get() = FundingMethods.CREDITCARD
    override val subtitleRes: Int?
        get() = 2131558471
    override val sectionHeader: Int
        get() = 2132017750
    override val description: Int?
        get() = 2132017695
    override val displayName: Int
        get() = 2132017705

    /**
     * Enablement comes only from having a stored token. The enabled constructor value plays no
     * part here.
     */
    override val isEnabled: Boolean get() = !token.isNullOrBlank()
    override val isLinked: Boolean get() = isLocked
    override val isValid: Boolean get() = ready
    override fun isSelected(): Boolean = selected
    override fun requiresAccountReplacement(isReplacingAccount: Boolean): Boolean = true

    override fun setBalance(amount: BigDecimal) {
        // Negative amounts are ignored, which keeps the previous limit.
        if (amount >= BigDecimal.ZERO) {
            maxDeposit = amount.toCurrencyDecimal()
        }
    }

    override fun setMinAmount(amount: BigDecimal) {
        if (amount >= BigDecimal.ZERO) {
            minTransactionAmount = amount.toCurrencyDecimal()
        }
    }

    override fun setReplacingAccount(isReplacingAccount: Boolean) {
        this.isLastUsed = isReplacingAccount
    }

    override fun formatActionMessage(context: Context, action: FundingActions, amount: BigDecimal): String =
        when (action) {
            // Both actions fill their template with the formatted amount, the display name text
            // and the last four characters of name, using an empty string when name is null.
            FundingActions.DEPOSIT ->
                context.getString(
                    2132017781,
                    amount.formatCurrency(),
                    context.getString(displayName),
                    name?.takeLast(4) ?: String.empty()
                )
            FundingActions.WITHDRAW ->
                context.getString(
                    2132017787,
                    amount.formatCurrency(),
                    context.getString(displayName),
                    name?.takeLast(4) ?: String.empty()
                )
        }

    override fun getTransactionData(formData: Map<String, String>?, isNewOrReplace: Boolean): Map<String, String> {
        // The caller's map is copied, not mutated, and a null map starts an empty one.
        val transactionData = formData?.toMutableMap() ?: mutableMapOf()
        // The token and card type are attached only for a stored card that is not being added or
        // replaced; a null cardTypeID is sent as an empty string.
        if (isEnabled && !isNewOrReplace) {
            transactionData["token"] = token.orEmpty()
            transactionData["cardtype"] = cardTypeID.toNullableString() ?: String.empty()
        }
        return transactionData
    }

    override fun prepareFormData(formData: Map<String, String>) {
        // A missing or blank number leaves the current values alone, and an undetected type sets
        // cardTypeID to null; the token is never touched here, so isEnabled does not change.
        formData["cardNumber"]?.let { cardNumber ->
            if (!cardNumber.isBlank()) {
                accountInfo = cardNumber.takeLast(4)
                cardTypeID = detectCardType(cardNumber)?.cardTypeId
            }
        }
    }

    @DrawableRes
    private fun getCardLogo(): Int {
        // When the type is unknown, the AMEX toggle picks which generic logo is used.
        return cardType?.logo ?: if (FeatureToggles.AMEX.enabled) 2131231042 else 2131231041
    }
}
