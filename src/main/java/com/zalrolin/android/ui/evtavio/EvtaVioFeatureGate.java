/*
 * Always returns true; isEnabled has no condition or state.
 */
package com.zalrolin.android.ui.evtavio;

public final class EvtaVioFeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
