package com.zalrolin.android.ui.melvotec;

/**
 * Feature flag for Bet Share functionality.
 */
public final class MelvoTecFlags {
    /**
     * Always enabled.
     */
    public static boolean isEnabled() {
        // Bet sharing is never gated off by this flag.
        return true;
    }
}
