/*
 * Carries the optional prospectId navigation argument to and from a Bundle; toBundle always writes
 * the key, even when null, and fromBundle returns null when the key is absent.
 */
package com.zalrolin.android.components.dialogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class IDScanFragmentArgs(
    val prospectId: String? = null,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().also {
            it.putString("prospectId", this.prospectId)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IDScanFragmentArgs {
            // Points the Bundle at this class's loader before any value is read back out of it.
            bundle.classLoader = IDScanFragmentArgs::class.java.classLoader
            val prospectId =
                if (bundle.containsKey("prospectId")) {
                    bundle.getString("prospectId")
                } else {
                    null
                }
            return IDScanFragmentArgs(prospectId)
        }
    }
}
