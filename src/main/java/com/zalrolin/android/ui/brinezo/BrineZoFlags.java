package com.zalrolin.android.ui.brinezo;

/**
 * Feature flag for Stable Alerts.
 */
public final class BrineZoFlags {

    /**
     * Always returns true; no remote value is read.
     */
    public static boolean isEnabled() { return true; }
}
