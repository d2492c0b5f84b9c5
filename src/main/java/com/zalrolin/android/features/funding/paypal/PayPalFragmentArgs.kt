/*
 * Holds the PayPal screen's two required string arguments, the page URL and the result key, and
 * rebuilds them from a navigation Bundle.
 */
package com.zalrolin.android.features.funding.paypal

import android.os.Bundle
import androidx.navigation.NavArgs

data class PayPalFragmentArgs(val url: String, val resultCode: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PayPalFragmentArgs {
            bundle.setClassLoader(PayPalFragmentArgs::class.java.classLoader)
            // A missing key and a key that holds null are checked separately, so each gets its own
            // IllegalArgumentException message. For example, a bundle with a url but no resultCode
            // fails at the resultCode check.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("resultCode")) {
                throw IllegalArgumentException("Required argument \"resultCode\" is missing and does not have an android:defaultValue")
            }
            val resultCode = bundle.getString("resultCode")
                ?: throw IllegalArgumentException("Argument \"resultCode\" is marked as non-null but was passed a null value.")
            return PayPalFragmentArgs(url, resultCode)
        }
    }
}
