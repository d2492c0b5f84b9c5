package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ErrorBottomSheetLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits equal 2 and the composer is skipping, nothing changed and the
        // whole group is skipped.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1267609421,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.common.ComposableSingletons\$ErrorBottomSheetContentKt.lambda-2.<anonymous> (ErrorBottomSheetContent.kt:42)"
                )
            }
            // The body is empty, so the trace start and end bracket no content.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping must still close the group, or the composer's group stack is left
            // unbalanced.
            composer.skipToGroupEnd()
        }
    }
}
