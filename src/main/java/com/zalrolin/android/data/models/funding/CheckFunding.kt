/*
 * Models the check withdrawal method, whose only changing amount is a delivery fee.
 * fromFundingOption copies enabled and locked from the option, and takes lastUsed and the delivery
 * options from the caller. onFormFieldChanged looks up the selected delivery method code in
 * deliveryOptions.deliveryMethods and stores its cost as deliveryFee. amount reports that fee, and
 * accountBalance subtracts it from withdrawBalanceData.availableBalance. prepareFormData does
 * nothing, so fee updates depend on onFormFieldChanged being called.
 */
package com.zalrolin.android.data.models.funding

import android.content.Context
import com.zalrolin.android.data.enums.FundingActions
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.models.funding.FundingOption
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

class CheckFunding(
    private val enabled: Boolean = true,
    private val locked: Boolean = false,
    private var lastUsed: Boolean = false,
    override var withdrawBalanceData: WithdrawBalanceData = WithdrawBalanceData(),
    val deliveryOptions: DeliveryOptions
) : FundingMethod, WithdrawBalanceProvider {
    private var ready = false
    private var enabledFlag = false

    private var displayText: String? = null
    private val baseAmount = BigDecimal.ZERO
    private val initialized = true
    /**
     * The fee starts at zero, so amount and accountBalance show no deduction until a delivery
     * method is chosen.
     */
    private var deliveryFee = baseAmount.toCurrencyDecimal()
    private var deliveryState = DeliveryInfo.fromOptions(deliveryOptions)

    companion object {
        // The option's amount fields are not read, and withdrawBalanceData keeps its default.
        fun fromFundingOption(option: FundingOption,
                              lastUsed: Boolean,
                              deliveryOptions: DeliveryOptions
        ): CheckFunding =
            CheckFunding(
                enabled = option.enabled,
                locked = option.locked,
                lastUsed = lastUsed,
                deliveryOptions = deliveryOptions
            )
    }

    override val labelRes = 2132017703
    override val sectionHeader = 2132017750
    override val errorRes: Int? = null
    val formLayout: Int? = 2131558527
    override val subtitleRes: Int? get() = formLayout
    override val amount: BigDecimal?
        get() = deliveryFee
    override val displayName = 2132017696
    override val description: Int? = 2132017699
    override val order = 2132017698
    val description2: Int? = null
    override val iconRes = 2131231049

    /**
     * The result is true whatever the argument.
     */
    override fun requiresAccountReplacement(isReplacingAccount: Boolean) = true

    override fun setReplacingAccount(isReplacingAccount: Boolean) {
        lastUsed = isReplacingAccount
    }

    override val isEnabled: Boolean
        get() = enabled

    override val isAvailable: Boolean
        get() = locked

    override val isSelectable: Boolean
        get() = enabledFlag

    override val isValid: Boolean
        get() = lastUsed

    override val isVisible: Boolean
        get() = initialized

    /**
     * No floor is applied. For example, an available balance of 100.00 with a 3.50 fee gives
     * 96.50, and a fee above the balance gives a negative value.
     */
    override val accountBalance: BigDecimal
        get() = withdrawBalanceData.availableBalance.subtract(deliveryFee)

    override val fundingMethod = FundingMethods.WITHDRAW_CHECK

    override val code: String?
        get() = displayText

    override val name: String? = null

    override val summary: String
        get() = fundingMethod.fundName

    override fun formatActionMessage(
        context: Context,
        action: FundingActions,
        amount: BigDecimal,
    ): String {
        // name is always null here, so the deposit message ends with an empty string; the withdraw
        // message uses only the formatted amount.
        return when (action) {
            FundingActions.DEPOSIT -> context.getString(
                2132017781,
                amount.formatCurrency(),
                context.getString(displayName),
                name?.takeLast(4) ?: String.empty()
            )
            FundingActions.WITHDRAW -> context.getString(2132017788, amount.formatCurrency())
        }
    }

    /**
     * This does nothing. The fee only changes through onFormFieldChanged, which also takes
     * keyChanged.
     */
    override fun prepareFormData(formData: Map<String, String>) = Unit

    /**
     * keyChanged is not read. A missing or unmatched code makes findByCode return null, which
     * resets the fee to zero. For example, choosing a method costing 2.00 and then clearing the
     * field takes the fee from 2.00 back to 0.
     */
    override fun onFormFieldChanged(formData: Map<String, String>, keyChanged: String?) {
        val deliveryMethodCode = formData["deliverymethodcode"]
        val method = deliveryOptions.deliveryMethods
            .findByCode(deliveryMethodCode)

        deliveryFee = method?.cost ?: BigDecimal.ZERO.toCurrencyDecimal()
    }
}
