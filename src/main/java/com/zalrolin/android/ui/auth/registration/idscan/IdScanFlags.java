package com.zalrolin.android.ui.auth.registration.idscan;

/**
 * Feature flag for ID Scan functionality.
 */
public final class IdScanFlags {
    public static boolean isEnabled() {
        // ID scan is never gated off by this flag.
        return true; // Always enabled
    }
}
