/*
 * Renders the snackbar slot from a SnackbarState fixed at construction; calling the instance
 * delegates to showSnackbar.
 */
package com.zalrolin.android.ui.account.accounthistory

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.SuccessSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState

class SnackbarHostLambda(private val snackbarState: SnackbarState) {
    @Composable
    fun showSnackbar(data: SnackbarData) {
        // When the state is not visible nothing is drawn even though data was supplied; otherwise
        // isSuccess picks the success or error style.
        if (snackbarState.isVisible) {
            if (snackbarState.isSuccess) {
                SuccessSnackbar(snackbarData = data)
            } else {
                ErrorSnackbar(snackbarData = data)
            }
        }
    }

    @Composable
    operator fun invoke(data: SnackbarData) {
        showSnackbar(data = data)
    }
}
