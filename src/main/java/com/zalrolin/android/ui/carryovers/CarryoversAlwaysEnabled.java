/*
 * Returns a fixed true from isEnabled on every call, reading no state or input.
 */
package com.zalrolin.android.ui.carryovers;

public final class CarryoversAlwaysEnabled {
    public static boolean isEnabled() {
        return true;
    }
}
