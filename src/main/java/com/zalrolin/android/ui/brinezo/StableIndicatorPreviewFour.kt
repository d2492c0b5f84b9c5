package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class StableIndicatorPreviewFour private constructor() : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, changed: Int) {
        // Skipped only when the changed bits report no change and the composer allows skipping;
        // otherwise the chip is drawn again.
        if ((changed and 3 != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1310942148, changed, -1,
                    "com.zalrolin.android.ui.brinezo.ComposableSingletons\$StableIndicatorKt.lambda-5.<anonymous> (StableIndicator.kt:204)"
                )
            }
            // The mask 31 sets all five default bits, so every placeholder argument here is
            // replaced by its parameter default.
            drawChip(null, null, 0L, null, 0L, composer, 0, 31)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val Instance = StableIndicatorPreviewFour()
    }

}
