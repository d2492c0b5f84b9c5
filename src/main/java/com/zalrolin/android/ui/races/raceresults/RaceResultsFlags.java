package com.zalrolin.android.ui.races.raceresults;

/**
 * Feature flag for the race results screen.
 */
public final class RaceResultsFlags {

    public static boolean isEnabled() {
        // Always returns true, so callers never hide race results on account of this flag.
        return true;
    }
}
