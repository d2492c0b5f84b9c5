/*
 * Combines the login flag with whether the user signed out manually.
 */
package com.zalrolin.android.ui.common.state

data class LoginState(
    val isLoggedIn: Boolean,
    val wasManualSignOut: Boolean
) {
    /**
     * True only when logged out without a manual sign-out: (false, false) gives true, while
     * (false, true) gives false.
     */
    val isSignedOut: Boolean = !isLoggedIn && !wasManualSignOut
}
