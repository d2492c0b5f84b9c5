/*
 * Returns a fixed true from isEnabled on every call, reading no state or input.
 */
package com.zalrolin.android.ui.bettypesetting;

public final class BetTypeSettingAlwaysEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
