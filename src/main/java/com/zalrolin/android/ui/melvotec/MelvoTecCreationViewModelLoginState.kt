/*
 * Asks the screen to open sign-in when the flag is false.
 */
package com.zalrolin.android.ui.melvotec

fun MelvoTecCreationViewModel.onLoginStateChanged(isInitialized: Boolean) {
    if (!isInitialized) {
        updateUiState(launchLogin = true)
    }
}
