package com.zalrolin.android.ui.auth.login

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.ui.common.state.SnackbarState

internal class SnackbarHostContent(
    private val state: SnackbarState
) : (SnackbarHostState, Composer, Int) -> Unit {

    override fun invoke(scaffoldState: SnackbarHostState, composer: Composer, changed: Int) {
        var changed = changed
        // If the caller has not yet said whether the host state changed, the composer is asked.
        // Bit 4 means changed and bit 2 means unchanged.
        if ((changed and 0x00000006) == 0) {
            changed =
                changed or
                        (if (composer.changed(scaffoldState)) 0x00000004 else 0x00000002)
        }
        // The body is skipped only when the host state is known to be unchanged and the composer
        // allows skipping.
        if ((changed and 0x00000013) == 0x00000012 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -213522746,
                    changed, -1,
                    "com.zalrolin.android.ui.auth.login.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:244)"
                )
            }
            // Masking with 0x0E passes on the host state's change bits. OR'ing 0x180 marks the
            // content lambda as stable.
            SnackbarHost(
                scaffoldState,
                null,
                rememberComposableLambda(
                    608794131,
                    true,
                    SnackbarContent(state),
                    composer,
                    54
                ),
                composer,
                changed and 0x0000000E or 0x00000180,
                0x00000002
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
