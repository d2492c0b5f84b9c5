/*
 * Builds the two navigation actions that leave the funding method screen, each packing its URL,
 * and for PayPal also a result code, into the argument Bundle under fixed keys.
 */
package com.zalrolin.android.features.funding.fundingMethod

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zalrolin.android.R

/**
 * The private constructor leaves the companion factories as the only way to get these actions.
 */
class FundingMethodFragmentDirections private constructor() {
    private data class ActionPayNearMe(val url: String) : NavDirections {

        /**
         * A new Bundle is built on every read of arguments, so callers never share one instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", url)
                return result
            }

        override val actionId: Int = R.id.action_pay_near_me
    }

    private data class ActionPayPal(val url: String, val resultCode: String) : NavDirections {

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", url)
                result.putString("resultCode", resultCode)
                return result
            }

        override val actionId: Int = R.id.action_pay_pal
    }

    companion object {
        fun actionPayNearMe(url: String): NavDirections = ActionPayNearMe(url)

        fun actionPayPal(url: String, resultCode: String): NavDirections = ActionPayPal(url, resultCode)
    }
}
