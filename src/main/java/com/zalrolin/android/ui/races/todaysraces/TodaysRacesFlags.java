package com.zalrolin.android.ui.races.todaysraces;

/**
 * Feature flag for Today's Races.
 */
public final class TodaysRacesFlags {

    public static boolean isEnabled() {
        // Always returns true; no runtime switch is read here.
        return true;
    }
}
