/*
 * Suspending extension that hides a ModalBottomSheetState, so callers need a coroutine scope.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.material.ModalBottomSheetState

suspend fun ModalBottomSheetState.hideWagerErrorSheet() {
    hide()
}
