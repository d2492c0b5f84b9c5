/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.picks;

public final class PicksFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
