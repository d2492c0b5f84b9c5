package com.zalrolin.android.ui.brinezo

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState

/**
 * Lambda implementation for the snackbar host content.
 *
 * Shows the error snackbar while the state is visible.
 *
 * @param state Snackbar state controlling visibility
 */
internal class SnackbarHostContent(
    private val state: SnackbarState,
) : @Composable (SnackbarData) -> Unit {
    @Composable
    fun SnackbarContent(data: SnackbarData) {
        // While the state is hidden nothing is drawn, even if the host still holds snackbar data.
        if (state.isVisible) {
            ErrorSnackbar(data)
        }
    }

    @Composable
    override fun invoke(
        data: SnackbarData
    ) {
        SnackbarContent(data)
    }

}
