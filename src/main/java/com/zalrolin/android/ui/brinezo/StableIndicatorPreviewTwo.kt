package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class StableIndicatorPreviewTwo private constructor() : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, changed: Int) {
        // Skipped only when the changed bits report no change and the composer allows skipping;
        // otherwise drawInStableIndicator runs again.
        if ((changed and 3 != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1605776274, changed, -1,
                    "com.zalrolin.android.ui.brinezo.ComposableSingletons\$StableIndicatorKt.lambda-3.<anonymous> (StableIndicator.kt:186)"
                )
            }
            // Passes no arguments besides the composer, so this preview shows the indicator
            // exactly as its parameterless call renders it.
            drawInStableIndicator(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val Instance = StableIndicatorPreviewTwo()
    }
}
