/*
 * Represents the PayNearMe choice as a FundingMethod. Only enabled, locked and lastUsed vary
 * between instances, and fromOption builds them from a server FundingOption. init fixes every
 * other property to a constant, so each instance shares the PAYNEARME type, PayNearMe string
 * resources and help icon. Navigation opens the PayNearMe screen with a URL, and no form data or
 * account replacement is involved.
 */
package com.zalrolin.android.data.models.funding

import androidx.navigation.NavDirections
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FundingMethods
import com.zalrolin.android.data.network.models.funding.FundingOption
import com.zalrolin.android.features.funding.fundingMethod.FundingMethodFragmentDirections
import com.zalrolin.android.utilities.orDefault
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

class PayNearMeFundingMethod(
        private val enabled: Boolean,
        private val locked: Boolean,
        lastUsed: Boolean
) : FundingMethod {
    companion object {
        /**
         * Copies enabled and locked from the option, while lastUsed comes from the caller.
         */
        fun fromOption(option: FundingOption, lastUsed: Boolean): PayNearMeFundingMethod {
            return PayNearMeFundingMethod(option.enabled, option.locked, lastUsed)
        }
    }

    private val replaceable: Boolean
    private val depositAllowed: Boolean
    private val withdrawalAllowed: Boolean
    private val autoSelected: Boolean
    private val message: String?
    private val defaultAmount: BigDecimal
    private val showsLimit: Boolean
    private val label: String

    override val displayName: Int
    override val description: Int
    override val helpRes: Int?
    override val errorRes: Int?
    override val labelRes: Int

    override val fundingMethod: FundingMethods

    /**
     * This is the only mutable state: the constructor sets it and setReplacingAccount overwrites
     * it.
     */
    private var lastUsed: Boolean

    override val amount: BigDecimal?

    init {
        replaceable = false
        depositAllowed = true
        withdrawalAllowed = true
        autoSelected = false

        message = null

        defaultAmount = BigDecimal.ZERO.toCurrencyDecimal()
        showsLimit = true
        label = String.orDefault()

        fundingMethod = FundingMethods.PAYNEARME
        // No preset amount, so amount is always null for this method.
        amount = null

        displayName = R.string.funding_pnm_name
        description = R.string.funding_pnm_desc
        helpRes = R.drawable.ic_help_24dp
        errorRes = null
        labelRes = R.string.funding_pnm_continue

        this.lastUsed = lastUsed
    }

    /**
     * label is fixed in init to String.orDefault(), so every instance has the same actionLabel.
     */
    override val actionLabel: String
        get() = label

    override val sectionHeader: Int
        get() = R.string.sectionHeader_methodOfFunding

    override val subtitleRes: Int?
        get() = null

    override val iconRes: Int?
        get() = null

    override val isValid: Boolean
        get() = lastUsed

    override val isVisible: Boolean
        get() = withdrawalAllowed

    override val isDeposit: Boolean
        get() = depositAllowed

    override val isAvailable: Boolean
        get() = locked

    override val isEligible: Boolean
        get() = showsLimit

    override val isSelectable: Boolean
        get() = autoSelected

    override val rank: Int
        get() = labelRes

    override val isEnabled: Boolean
        get() = enabled

    /**
     * Uses the enum's fundName text rather than a string resource.
     */
    override val summary: String
        get() = fundingMethod.fundName

    /**
     * message is set to null in init, so code is always null.
     */
    override val code: String?
        get() = message

    override val name: String?
        get() = null

    /**
     * Only url is passed to the PayNearMe destination; the code argument is ignored.
     */
    override fun buildNavigation(url: String, code: String): NavDirections {
        return FundingMethodFragmentDirections.actionPayNearMe(url)
    }

    override fun setReplacingAccount(value: Boolean) {
        lastUsed = value
    }

    /**
     * Returns false for every input, whether or not an account is being replaced.
     */
    override fun requiresAccountReplacement(isReplacingAccount: Boolean): Boolean {
        return false
    }

    override fun prepareFormData(formData: Map<String, String>) {
        // No form data to prepare
    }
}
