package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.ui.common.ErrorSnackbar
import com.zalrolin.android.ui.common.state.SnackbarState

internal class SnackbarContent(
    private val state: SnackbarState
) : (SnackbarData, Composer, Int) -> Unit {

    /**
     * The trace key here must match the one given to rememberComposableLambda in
     * SnackbarHostContent, or the lambda is not tied to the same group.
     */
    override fun invoke(data: SnackbarData, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                608794131,
                changed,
                -1,
                "com.zalrolin.android.ui.auth.login.LoginScreen.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:245)"
            )
        }
        // The host still receives the data when the state is hidden, but nothing is drawn for it.
        if (state.isVisible) {
            // Masking with 14 keeps only the change bits of the first parameter, the snackbar
            // data.
            ErrorSnackbar(data, null, composer, changed and 14, 2)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

}
