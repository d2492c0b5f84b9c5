package com.zalrolin.android.ui.account.preferences;

/**
 * Feature flag for the Account Preferences screen.
 */
public final class PreferencesFlags {
    
    /**
     * Always enabled.
     */
    public static boolean isEnabled() {
        // There is no runtime switch, so this screen is never gated off.
        return true;
    }
}
