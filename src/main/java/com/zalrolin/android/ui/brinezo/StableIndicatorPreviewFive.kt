package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class StableIndicatorPreviewFive private constructor() : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, changed: Int) {
        // Skipped only when the changed bits report no change and the composer allows skipping;
        // otherwise the icon is drawn again.
        if ((changed and 3 != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    267004401, changed, -1,
                    "com.zalrolin.android.ui.brinezo.ComposableSingletons\$StableIndicatorKt.lambda-6.<anonymous> (StableIndicator.kt:213)"
                )
            }
            // Mask 7 uses the defaults for all three parameters, unlike the label row, which fixes
            // the icon's modifier at 10 dp.
            drawStableIcon(null, null, 0L, composer, 0, 7)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val Instance = StableIndicatorPreviewFive()
    }
}
