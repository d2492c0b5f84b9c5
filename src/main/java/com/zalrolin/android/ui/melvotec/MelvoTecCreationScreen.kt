package com.zalrolin.android.ui.melvotec

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hiding animates the sheet and suspends, so it runs in a coroutine on the given scope and this
 * call returns at once.
 */
fun hideBottomSheet(scope: CoroutineScope, bottomSheetState: ModalBottomSheetState) {
    scope.launch {
        bottomSheetState.hide()
    }
}
