package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.data.enums.WagerErrors
import wager.WagerErrorContent

internal object ErrorBottomSheetLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits equal 2 and the composer is skipping, nothing changed and the
        // whole group is skipped.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1714319802,
                    changed,
                    -1,
                    "com.zalrolin.android.ui.common.ComposableSingletons\$ErrorBottomSheetContentKt.lambda-3.<anonymous> (ErrorBottomSheetContent.kt:111)"
                )
            }
            // Always renders the location-not-allowed error with both optional arguments null; the
            // trailing ints are the composer's change and default flags.
            WagerErrorContent.Render(
                WagerErrors.LOCATION_NOT_ALLOWED,
                null,
                null,
                composer,
                6,
                6
            )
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
