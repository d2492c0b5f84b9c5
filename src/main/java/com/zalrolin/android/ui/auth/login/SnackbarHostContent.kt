/*
 * Wraps SnackbarHost so that every snackbar it shows goes through SnackbarContent. That way the
 * visibility flag in SnackbarState can hide messages that are still queued in the host state.
 */
package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.state.SnackbarState

internal class SnackbarHostContent(
    private val state: SnackbarState
) {

    @Composable
    operator fun invoke(scaffoldState: SnackbarHostState) {
        run {
            SnackbarHost(
                scaffoldState,
                snackbar = { SnackbarContent(state)(it) }
            )
        }
    }

}
