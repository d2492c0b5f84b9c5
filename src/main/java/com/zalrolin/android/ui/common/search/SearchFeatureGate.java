/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.common.search;

public final class SearchFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
