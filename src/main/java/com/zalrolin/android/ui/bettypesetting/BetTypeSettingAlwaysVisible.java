/*
 * Returns a fixed true from isVisible on every call, reading no state or input.
 */
package com.zalrolin.android.ui.bettypesetting;

public final class BetTypeSettingAlwaysVisible {
    public static boolean isVisible() {
        return true;
    }
}
