/*
 * Builds a login state in which a null, empty or whitespace-only token counts as logged out.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.ui.common.state.LoginState

suspend fun createLoginState(token: String?, wasManualSignOut: Boolean): LoginState {
    val isLoggedIn = !token.isNullOrBlank()
    return LoginState(
        isLoggedIn = isLoggedIn,
        wasManualSignOut = wasManualSignOut
    )
}
