/*
 * Describes the arguments passed to the funding method list screen and converts them to and from a
 * Bundle. toBundle writes all four keys, and fromBundle reads them back, using the declared
 * defaults for keys that are missing.
 */
package com.zalrolin.android.features.funding.fundingMethodList

import android.os.Bundle
import androidx.navigation.NavArgs

data class FundingMethodListFragmentArgs(
    val fundingAction: String = "DEPOSIT",
    val amount: String = "-1.0",
    val amountWarningText: String? = null,
    val fundingIds: IntArray? = null
) : NavArgs {
    /**
     * Writes every key, including null values. A round trip through fromBundle therefore gives
     * back null, not the default, for the two nullable fields.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("fundingAction", this.fundingAction)
        result.putString("amount", this.amount)
        result.putString("amountWarningText", this.amountWarningText)
        result.putIntArray("fundingIds", this.fundingIds)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FundingMethodListFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = FundingMethodListFragmentArgs::class.java.classLoader
            // A missing key falls back to "DEPOSIT", but a key that is present with a null value
            // throws. For example, a bundle holding only amount="25.00" gives DEPOSIT, "25.00",
            // null, null.
            val fundingAction: String = if (bundle.containsKey("fundingAction")) {
                val fundingActionArg: String? = bundle.getString("fundingAction")
                if (fundingActionArg != null) {
                    fundingActionArg
                } else {
                    throw IllegalArgumentException("Argument \"fundingAction\" is marked as non-null but was passed a null value.")
                }
            } else {
                "DEPOSIT"
            }
            // Follows the same rule as fundingAction: a missing key gives "-1.0" and a key present
            // with null throws IllegalArgumentException.
            val amount: String = if (bundle.containsKey("amount")) {
                val amountArg: String? = bundle.getString("amount")
                if (amountArg != null) {
                    amountArg
                } else {
                    throw IllegalArgumentException("Argument \"amount\" is marked as non-null but was passed a null value.")
                }
            } else {
                "-1.0"
            }
            return FundingMethodListFragmentArgs(
                fundingAction,
                amount,
                if (bundle.containsKey("amountWarningText")) {
                    bundle.getString("amountWarningText")
                } else {
                    null
                },
                if (bundle.containsKey("fundingIds")) {
                    bundle.getIntArray("fundingIds")
                } else {
                    null
                }
            )
        }
    }
}
