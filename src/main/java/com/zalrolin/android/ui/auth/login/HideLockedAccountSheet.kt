package com.zalrolin.android.ui.auth.login

import androidx.compose.material.ModalBottomSheetState

// Hides the locked account bottom sheet
internal suspend fun ModalBottomSheetState.hideLockedAccountSheet() {
    // Suspends until the sheet's hide animation ends, so callers must run it in a coroutine.
    hide()
}
