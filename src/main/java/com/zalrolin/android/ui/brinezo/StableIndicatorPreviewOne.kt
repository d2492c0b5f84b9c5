package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class StableIndicatorPreviewOne private constructor() : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, changed: Int) {
        // Skipped only when the changed bits report no change and the composer allows skipping;
        // otherwise the indicator preview is composed again.
        if ((changed and 3 != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    580511189, changed, -1,
                    "com.zalrolin.android.ui.brinezo.ComposableSingletons\$StableIndicatorKt.lambda-2.<anonymous> (StableIndicator.kt:176)"
                )
            }
            // The trailing 1 is a default mask, so the null first argument is replaced by that
            // parameter's default value.
            addToStableIndicator(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val Instance = StableIndicatorPreviewOne()
    }

}
