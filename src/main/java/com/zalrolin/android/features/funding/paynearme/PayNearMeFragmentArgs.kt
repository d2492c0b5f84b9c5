/*
 * Carries one required URL into the next screen and rebuilds it from a navigation Bundle.
 */
package com.zalrolin.android.features.funding.paynearme

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The PayNearMe order page the method screen opens (FundingMethodFragmentDirections.actionPayNearMe).
 */
data class PayNearMeFragmentArgs(val url: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayNearMeFragmentArgs {
            bundle.classLoader = PayNearMeFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw, so url is never null.
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Required argument \"url\" is missing or null.")
            return PayNearMeFragmentArgs(url)
        }
    }
}
