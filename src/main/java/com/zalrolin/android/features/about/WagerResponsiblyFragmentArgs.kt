/*
 * Carries the screen's single boolean navigation argument, with equals, hashCode and toString
 * based on its value. fromBundle rebuilds it from a Bundle, and the constructor and fromBundle
 * both default to false, so a screen opened without arguments takes the drawer path.
 */
package com.zalrolin.android.features.about

import android.os.Bundle
import androidx.navigation.NavArgs

class WagerResponsiblyFragmentArgs(
        val showBackArrow: Boolean = false
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same class rejects subclasses, which keeps equality symmetric.
        if (other?.javaClass != javaClass) return false

        other as WagerResponsiblyFragmentArgs

        if (showBackArrow != other.showBackArrow) return false

        return true
    }

    override fun hashCode(): Int {
        return showBackArrow.hashCode()
    }

    override fun toString(): String {
        return "WagerResponsiblyFragmentArgs(showBackArrow=$showBackArrow)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WagerResponsiblyFragmentArgs {
            bundle.classLoader = WagerResponsiblyFragmentArgs::class.java.classLoader
            val __showBackArrow : Boolean
            // With the key absent, for example in an empty bundle, showBackArrow becomes false.
            if (bundle.containsKey("showBackArrow")) {
                __showBackArrow = bundle.getBoolean("showBackArrow")
            } else {
                __showBackArrow = false
            }
            return WagerResponsiblyFragmentArgs(__showBackArrow)
        }
    }
}
