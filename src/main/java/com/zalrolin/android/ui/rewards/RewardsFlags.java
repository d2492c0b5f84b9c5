package com.zalrolin.android.ui.rewards;

/**
 * Feature flag for the Rewards home screen.
 */
public final class RewardsFlags {

    public static boolean isRewardsHomeEnabled() {
        // Always returns true, so the Rewards home screen is always enabled by this check.
        return true;
    }
}
