/*
 * Draws a snackbar slot through ErrorSnackbar, but only while SnackbarState reports it as visible.
 * Otherwise the slot stays empty even when data arrives.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState

internal class SnackbarContent(
    private val state: SnackbarState
) {

    @Composable
    operator fun invoke(data: SnackbarData) {
        if (state.isVisible) {
            ErrorSnackbar(data)
        }
    }

}
