package com.zalrolin.android.ui.melvotec;

/**
 * Feature flag for Bet Share List functionality.
 */
public final class MelvoTecListFlags {
    /**
     * Always enabled.
     */
    public static boolean isEnabled() {
        // The bet share list is never gated off by this flag.
        return true;
    }
}
