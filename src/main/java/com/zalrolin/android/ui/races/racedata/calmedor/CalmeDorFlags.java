package com.zalrolin.android.ui.races.racedata.calmedor;

/**
 * Feature flag for the "Will Pays" race data screen.
 */
public final class CalmeDorFlags {

    public static boolean isEnabled() {
        // Always returns true, so the Will Pays screen is never turned off by this check.
        return true;
    }
}
