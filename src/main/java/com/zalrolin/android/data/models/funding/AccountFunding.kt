/*
 * Models a bank-account funding method for either deposits or withdrawals; fromFundingOption
 * builds it from a FundingOption by parsing each currency string with a zero default. The action
 * given at construction fixes labelRes and fundingMethod. accountInfo is the one piece of identity
 * state, and it can change: prepareFormData replaces it with the tail of an entered account
 * number. That change feeds isEnabled, name, code and the replacement and authentication checks.
 * setBalance and setMinAmount overwrite the stored limits that minAmount and balance report for
 * verified accounts, and balance in turn feeds maxAmount.
 */
package com.zalrolin.android.data.models.funding

import android.content.Context
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.models.funding.FundingOption
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.normalized
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

class AccountFunding(
    private var accountInfo: String? = null,
    private val enabled: Boolean = true,
    private val firstTimeAmount: BigDecimal = BigDecimal.ZERO,
    private val initialMax: BigDecimal = BigDecimal.ZERO,
    private val initialMin: BigDecimal = BigDecimal.ZERO,
    private val locked: Boolean = false,
    private var maxDeposit: BigDecimal = BigDecimal.ZERO,
    private var minTransactionAmount: BigDecimal = BigDecimal.ZERO,
    private val pendingDepositAmount: BigDecimal = BigDecimal.ZERO,
    private val action: FundingActions = FundingActions.DEPOSIT,
    val isVerified: Boolean = false,
    private var lastUsed: Boolean = false,
    val lastUsedAmount: BigDecimal = BigDecimal.ZERO,
    override var withdrawBalanceData: WithdrawBalanceData = WithdrawBalanceData(),
) : FundingMethod, FundingAmounts, WithdrawBalanceProvider {
    private var editable = false
    private val initialized = true

    companion object {
        /**
         * withdrawBalanceData keeps its default here, and lastUsedAmount passes through
         * toCurrencyDecimal while the option's amounts pass through parseCurrencyOrDefault(0).
         */
        fun fromFundingOption(
            option: FundingOption,
            lastUsed: Boolean,
            lastUsedAmount: BigDecimal,
            fundingAction: FundingActions
        ): AccountFunding = AccountFunding(
            option.accountInfo.normalized(),
            option.enabled,
            option.firstTimeDepositAmount.parseCurrencyOrDefault(0),
            option.initialMaxDeposit.parseCurrencyOrDefault(0),
            option.initialMinDeposit.parseCurrencyOrDefault(0),
            option.locked,
            option.maxDeposit.parseCurrencyOrDefault(0),
            option.minTransactionAmount.parseCurrencyOrDefault(0),
            option.pendingDepositAmount.parseCurrencyOrDefault(0),
            fundingAction,
            option.verified,
            lastUsed,
            lastUsedAmount.toCurrencyDecimal(),
        )
    }

    /**
     * This when is used as a value over the enum, so it must cover every FundingActions constant;
     * adding a constant needs a branch here and in fundingMethod.
     */
    override val labelRes = when (action) {
        FundingActions.DEPOSIT -> 2132017706
        FundingActions.WITHDRAW -> 2132017681
    }
    override val sectionHeader = 2132017677
    override val errorRes: Int? = null
    val formLayout: Int = 2131558526
    override val subtitleRes: Int? get() = formLayout

    override val amount: BigDecimal? = null

    /**
     * For the same argument, needsPlaidAuthentication and requiresAccountReplacement cannot both
     * be true, because only the PLAID toggle differs between them. For example, with
     * isReplacingAccount false and accountInfo "1234", both return false.
     */
    override fun needsPlaidAuthentication(isReplacingAccount: Boolean) = isAccountSlotAvailable(isReplacingAccount) && FeatureToggles.PLAID.enabled

    override fun requiresAccountReplacement(isReplacingAccount: Boolean) = isAccountSlotAvailable(isReplacingAccount) && !FeatureToggles.PLAID.enabled

    /**
     * A slot counts as open when the caller is replacing an account or when accountInfo is null or
     * blank.
     */
    private fun isAccountSlotAvailable(isReplacingAccount: Boolean) = isReplacingAccount || !isEnabled

    /**
     * The flag is stored in lastUsed, so it is what isValid later reports.
     */
    override fun setReplacingAccount(isReplacingAccount: Boolean) {
        lastUsed = isReplacingAccount
    }

    override val displayName = 2132017763
    override val iconRes = 2131230860
    override val description: Int? = 2132017680
    val description2: Int = 2132017679

    /**
     * A null accountInfo compares null == true, which gives false.
     */
    override val isEnabled: Boolean
        get() = accountInfo?.isNotBlank() == true

    override val isAvailable: Boolean
        get() = locked

    override val isSelectable: Boolean
        get() = initialized

    override val isValid: Boolean
        get() = lastUsed

    override val isVisible: Boolean
        get() = editable

    /**
     * Negative amounts are ignored and the previous maxDeposit stays, while zero is accepted.
     * maxDeposit is what minAmount returns for verified accounts.
     */
    override fun setBalance(amount: BigDecimal) {
        if (amount >= BigDecimal.ZERO) {
            maxDeposit = amount.toCurrencyDecimal()
        }
    }

    /**
     * The same non-negative rule applies here; minTransactionAmount is what balance returns for
     * verified accounts.
     */
    override fun setMinAmount(amount: BigDecimal) {
        if (amount >= BigDecimal.ZERO) {
            minTransactionAmount = amount.toCurrencyDecimal()
        }
    }

    override val fundingMethod: FundingMethods
        get() = when (action) {
            FundingActions.DEPOSIT -> FundingMethods.ACHBANKING
            FundingActions.WITHDRAW -> FundingMethods.WITHDRAW_ACHBANKING
        }

    /**
     * The branch follows the action argument, not the constructor's action. The last four
     * characters of name become an empty string when name is null.
     */
    override fun formatActionMessage(
        context: Context,
        action: FundingActions,
        amount: BigDecimal,
    ): String {
        return when (action) {
            FundingActions.DEPOSIT -> context.getString(
                2132017781,
                amount.formatCurrency(),
                context.getString(displayName),
                name?.takeLast(4) ?: String.empty()
            )
            FundingActions.WITHDRAW -> context.getString(
                2132017787,
                amount.formatCurrency(),
                context.getString(displayName),
                name?.takeLast(4) ?: String.empty()
            )
        }
    }

    override val code: String?
        get() = name

    /**
     * Both branches are floored at zero. For example, an unverified account with initialMin of -5
     * yields 0.
     */
    override val balance: BigDecimal
        get() = if (isVerified) {
            minTransactionAmount.max(BigDecimal.ZERO.toCurrencyDecimal())
        } else {
            initialMin.max(BigDecimal.ZERO.toCurrencyDecimal())
        }

    /**
     * When unverified, the value is the initial maximum less pending deposits, floored at zero.
     * For example, 500 minus 120 gives 380, and 500 minus 600 gives 0.
     */
    override val minAmount: BigDecimal
        get() = if (isVerified) {
            maxDeposit.toCurrencyDecimal()
        } else {
            BigDecimal.ZERO.toCurrencyDecimal().max(initialMax.subtract(pendingDepositAmount))
        }

    /**
     * A positive lastUsedAmount wins outright; otherwise the result is the larger of
     * firstTimeAmount and balance. For example, with lastUsedAmount 0, firstTimeAmount 25 and
     * balance 10, the result is 25.
     */
    override val maxAmount: BigDecimal
        get() = when {
            lastUsedAmount > BigDecimal.ZERO -> lastUsedAmount
            firstTimeAmount >= balance -> firstTimeAmount
            else -> balance
        }

    override val name: String?
        get() = accountInfo

    override val summary: String
        get() = fundingMethod.fundName

    /**
     * A missing or blank accountNumber leaves accountInfo unchanged. A non-blank entry makes
     * isEnabled true, which closes the account slot unless the caller is replacing.
     */
    override fun prepareFormData(formData: Map<String, String>) {
        // Only the last four digits of the account number are kept.
        formData["accountNumber"].takeIf { !it.isNullOrBlank() }?.let { number ->
            accountInfo = number.takeLast(4)
        }
    }
}
