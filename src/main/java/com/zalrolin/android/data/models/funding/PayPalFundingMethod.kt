/*
 * Models a PayPal account as a funding method for either deposits or withdrawals, built from a
 * server FundingOption by create. The chosen action decides the method enum, its name and the rank
 * resource, while accountInfo decides whether the method counts as enabled. Amount limits are
 * derived on every read: balance and minAmount switch between stored and initial limits on that
 * enabled state, and maxAmount builds on balance. setBalance and setMinAmount replace the stored
 * limits, and accountBalance nets the flat fee off the withdrawable balance.
 */
package com.zalrolin.android.data.models.funding

import android.content.Context
import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.models.funding.FundingOption
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFragmentDirections
import com.zalrolin.android.utilities.MoneyUtils
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.normalized
import java.math.BigDecimal

/**
 * Some money defaults go through MoneyUtils.toCurrencyDecimal and others stay plain zero;
 * withdrawBalanceData is the only overridden constructor property and can be replaced later.
 */
class PayPalFundingMethod(private var accountInfo: String? = null,
                               private val enabled: Boolean = true,
                               private val locked: Boolean = false,
                               private var lastUsed: Boolean = false,
                               val lastUsedAmount: BigDecimal =
                                   MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
                               private var minTransactionAmount: BigDecimal = BigDecimal.ZERO,
                               private var maxDeposit: BigDecimal =
                                   MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
                               private val initialMin: BigDecimal = BigDecimal.ZERO,
                               private val initialMax: BigDecimal = BigDecimal.ZERO,
                               private val pendingDepositAmount: BigDecimal = BigDecimal.ZERO,
                               private val action: FundingActions = FundingActions.DEPOSIT,
                               private val firstTimeAmount: BigDecimal = BigDecimal.ZERO,
                               private var transactionFee: BigDecimal? = BigDecimal.ZERO,
                               override var withdrawBalanceData: WithdrawBalanceData = WithdrawBalanceData()) :
        FundingMethod, FundingAmounts, WithdrawBalanceProvider {

    /**
     * These back isSelectable, code and isLinked respectively, starting as false, null and false.
     */
    private var isPreferred: Boolean = false
    private var accountLabel: String? = null
    private var isVerified: Boolean = false

    override val errorRes: Int?
        get() = null

    override val labelRes: Int?
        get() = 2131558529
    override val subtitleRes: Int?
        get() = labelRes

    override val name: String?
        get() = this.accountInfo

    override val isSelectable: Boolean
        get() = this.isPreferred

    /**
     * Reads the same flag that setReplacingAccount writes.
     */
    override val isValid: Boolean
        get() = this.lastUsed

    override val code: String?
        get() = this.accountLabel

    /**
     * Follows the action, because fundingMethod switches between the deposit and withdraw PayPal
     * values.
     */
    override val summary: String
        get() = fundingMethod.fundName

    override val sectionHeader: Int
        get() = R.string.personal_accounts

    override fun setReplacingAccount(replacing: Boolean) {
         this.lastUsed = replacing
    }

    override fun onFormFieldChanged(formData: Map<String, String>, fieldName: String?) {
        super<FundingMethod>.onFormFieldChanged(formData, fieldName)
    }

    override val isVisible: Boolean
        get() = true

    /**
     * Exhaustive over FundingActions, so adding an action without a branch here fails to compile;
     * the same holds for fundingMethod.
     */
    override val rank: Int
        get() = when(action) {
            FundingActions.DEPOSIT -> R.string.pay_by_method
            FundingActions.WITHDRAW -> R.string.withdraw_to_method
        }

    /**
     * Floors the active limit at a currency-scaled zero: minTransactionAmount while enabled,
     * otherwise initialMin; an enabled method holding -5 gives zero.
     */
    override val balance: BigDecimal
        get() = if (isEnabled) {
            minTransactionAmount.max(MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO))
        } else {
            initialMin.max(MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO))
        }


    /**
     * Depends only on accountInfo: null, empty or whitespace-only text disables the method, which
     * switches balance and minAmount to their initial-limit branches.
     */
    override val isEnabled: Boolean
        get() = !this.accountInfo.isNullOrBlank()

    /**
     * Negative amounts are ignored; otherwise the value replaces maxDeposit, which minAmount
     * returns while the method is enabled.
     */
    override fun setBalance(amount: BigDecimal) {
        if (amount >= BigDecimal.ZERO) {
            this.maxDeposit = MoneyUtils.toCurrencyDecimal(amount)
        }
    }

    override val isDeposit: Boolean
        get() = true

    override val isLinked: Boolean
        get() = this.isVerified

    override val isAvailable: Boolean
        get() = this.locked

    /**
     * Returns true whatever the argument.
     */
    override fun requiresAccountReplacement(isReplacingAccount: Boolean): Boolean = true

    /**
     * Always sends a single email entry taken from accountInfo, or empty text when it is null;
     * formData and isNewOrReplace are ignored.
     */
    override fun getTransactionData(formData: Map<String, String>?,
                                     isNewOrReplace: Boolean): Map<String, String>? = mapOf("email" to
            (accountInfo ?: String.empty()))

    override fun buildNavigation(url: String, code: String): NavDirections? {
        return FundingMethodFragmentDirections.actionPayPal(url, code)
    }

    override val fundingMethod: FundingMethods
        get() = when(action) {
            FundingActions.DEPOSIT -> FundingMethods.PAYPAL
            FundingActions.WITHDRAW -> FundingMethods.WITHDRAW_PAYPAL
        }


    /**
     * Enabled methods return maxDeposit; otherwise the initial maximum less any pending deposit,
     * floored at zero. For example initialMax 500 with 120 pending gives 380, and with 600 pending
     * gives zero.
     */
    override val minAmount: BigDecimal
        get() = if (this.isEnabled) {
            MoneyUtils.toCurrencyDecimal(maxDeposit)
        } else {
            MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO).max(
                    initialMax.subtract(pendingDepositAmount)
            )
        }


    /**
     * A positive lastUsedAmount wins; otherwise the larger of firstTimeAmount and balance is
     * used. For example, 0, 25 and 10 give 25.
     */
    override val maxAmount: BigDecimal
        get() = if (lastUsedAmount > BigDecimal.ZERO) {
            lastUsedAmount
        } else {
            // balance already follows isEnabled, so a disabled method compares firstTimeAmount
            // against the floored initialMin rather than minTransactionAmount.
            firstTimeAmount.max(balance)
        }


    fun getActionDrawableRes(): Int = R.drawable.ic_close_attached_account

    override val description: Int?
        get() = R.string.withdraw_paypal_description

    fun getImageUrl(): String {
        return String.empty()
    }

    fun getImageRes(): Int? {
        return R.drawable.paypal_method_image
    }

    /**
     * Exposes the flat fee set in create, the same value accountBalance subtracts.
     */
    override val amount: BigDecimal?
        get() = transactionFee

    /**
     * Negative amounts are ignored; otherwise the value replaces minTransactionAmount, which
     * balance uses while enabled.
     */
    override fun setMinAmount(amount: BigDecimal) {
        if (amount >= BigDecimal.ZERO) {
            minTransactionAmount = MoneyUtils.toCurrencyDecimal(amount)
        }
    }

    override fun prepareFormData(formData: Map<String, String>) {
    }

    override fun formatActionMessage(context: Context, fundAction: FundingActions, amount: BigDecimal): String {
        return super<FundingMethod>.formatActionMessage(context, fundAction, amount)
    }

    override val helpRes: Int?
        get() = null

    /**
     * Available balance minus the flat fee, never below zero, with a null fee counted as zero; for
     * example 50 available and a 2.50 fee give 47.50, while 2 available gives zero.
     */
    override val accountBalance: BigDecimal
        get() {
            val currencyAmount = withdrawBalanceData.availableBalance
            val txAmount = transactionFee ?: BigDecimal.ZERO

            return if (currencyAmount <= txAmount) {
                BigDecimal.ZERO
            } else {
                currencyAmount.subtract(txAmount)
            }
        }

    override val displayName: Int
        get() = R.string.paypal_account_label

    companion object {
        /**
         * Each string amount on the option goes through parseCurrencyOrDefault with 0 as the
         * default, and lastUsedAmount is rescaled to currency form.
         */
        fun create(option: FundingOption, lastUsed: Boolean, lastUsedAmount: BigDecimal, fundingAction: FundingActions): PayPalFundingMethod {
            return PayPalFundingMethod(
                    accountInfo = option.accountInfo.normalized(),
                    enabled = option.enabled,
                    locked = option.locked,
                    lastUsed = lastUsed,
                    lastUsedAmount = MoneyUtils.toCurrencyDecimal(lastUsedAmount),
                    minTransactionAmount = MoneyUtils.parseCurrencyOrDefault(option.minTransactionAmount, 0),
                    maxDeposit = MoneyUtils.parseCurrencyOrDefault(option.maxDeposit, 0),
                    initialMin = MoneyUtils.parseCurrencyOrDefault(option.initialMinDeposit, 0),
                    initialMax = MoneyUtils.parseCurrencyOrDefault(option.initialMaxDeposit, 0),
                    pendingDepositAmount = MoneyUtils.parseCurrencyOrDefault(option.pendingDepositAmount, 0),
                    action = fundingAction,
                    firstTimeAmount = MoneyUtils.parseCurrencyOrDefault(option.firstTimeDepositAmount, 0),
                    transactionFee = MoneyUtils.parseCurrencyOrDefault(option.flatFee, 0)
            )
        }
    }
}
