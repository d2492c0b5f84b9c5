package com.zalrolin.android.ui.account.accounthistory;

/**
 * Feature flag for the Account History screen.
 */
public final class AccountHistoryFlags {
    
    /**
     * Always enabled.
     */
    public static boolean isEnabled() {
        // There is no runtime switch here, so callers that branch on this flag always take the
        // enabled path.
        return true;
    }
}
