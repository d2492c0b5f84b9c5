/*
 * Carries the arguments of the funding method screen and rebuilds them from a Bundle: an absent
 * key falls back to the constructor default, while a key present with a null value is rejected for
 * the two non-null strings.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.os.Bundle
import androidx.navigation.NavArgs

data class FundingMethodFragmentArgs(
    val fundingAction: String = "DEPOSIT",
    val fundingMethod: String? = null,
    val amount: String = "-1.0",
    val replaceAccount: Boolean = false,
    val amountWarningText: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FundingMethodFragmentArgs {
            bundle.classLoader = FundingMethodFragmentArgs::class.java.classLoader
            var fundingAction = "DEPOSIT"
            if (bundle.containsKey("fundingAction")) {
                val value = bundle.getString("fundingAction")
                // A present but null fundingAction throws IllegalArgumentException instead of
                // falling back to "DEPOSIT".
                fundingAction = value ?: throw IllegalArgumentException("Argument \"fundingAction\" is marked as non-null but was passed a null value.")
            }
            val fundingMethod = if (!bundle.containsKey("fundingMethod")) null else bundle.getString("fundingMethod")
            var amount = "-1.0"
            if (bundle.containsKey("amount")) {
                val amount2 = bundle.getString("amount")
                if (amount2 == null) {
                    throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
                }
                amount = amount2
            }
            // An absent replaceAccount reads as false without calling getBoolean.
            val replaceAccount = bundle.containsKey("replaceAccount") && bundle.getBoolean("replaceAccount")
            // amountWarningText, like fundingMethod, yields null whether the key is absent or
            // holds null.
            return FundingMethodFragmentArgs(fundingAction, fundingMethod, amount, replaceAccount, if (bundle.containsKey("amountWarningText")) bundle.getString("amountWarningText") else null)
        }
    }
}
