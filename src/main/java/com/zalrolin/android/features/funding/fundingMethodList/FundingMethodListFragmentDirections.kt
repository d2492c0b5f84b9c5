/*
 * Builds the navigation request that leads from the funding method list to the web funding screen.
 * The companion factory is the only public way to create an ActionFundingMethod. That object pairs
 * a fixed action id with a Bundle holding the five funding values.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalrolin.android.R

class FundingMethodListFragmentDirections {
    /**
     * Kept private so that callers receive it only as a NavDirections through actionFundingMethod.
     */
    private data class ActionFundingMethod(
        val fundingAction: String = "DEPOSIT",
        val fundingMethod: String? = null,
        val amount: String = "-1.0",
        val replaceAccount: Boolean = false,
        val amountWarningText: String? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_fundingMethodListFragment_to_webFundingFragment2

        /**
         * Builds a new Bundle on each read. The key names must match the ones the destination
         * screen reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("fundingAction", this.fundingAction)
                result.putString("fundingMethod", this.fundingMethod)
                result.putString("amount", this.amount)
                result.putBoolean("replaceAccount", this.replaceAccount)
                result.putString("amountWarningText", this.amountWarningText)
                return result
            }
    }

    companion object {
        /**
         * Every value is passed explicitly, so the constructor defaults are never used on this
         * path. Null fundingMethod and amountWarningText values are stored as null entries.
         */
        fun actionFundingMethod(
            fundingAction: String,
            fundingMethod: String?,
            amount: String,
            replaceAccount: Boolean,
            amountWarningText: String?
        ): NavDirections = ActionFundingMethod(
            fundingAction = fundingAction,
            fundingMethod = fundingMethod,
            amount = amount,
            replaceAccount = replaceAccount,
            amountWarningText = amountWarningText
        )
    }
}
