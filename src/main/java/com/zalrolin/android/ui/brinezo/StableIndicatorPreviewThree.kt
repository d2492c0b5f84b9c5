package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.zalrolin.android.utilities.empty

internal class StableIndicatorPreviewThree private constructor() : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, changed: Int) {
        // Skipped only when the changed bits report no change and the composer allows skipping;
        // otherwise the chip preview is composed again.
        if ((changed and 3 != 2) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2021728614, changed, -1,
                    "com.zalrolin.android.ui.brinezo.ComposableSingletons\$StableIndicatorKt.lambda-4.<anonymous> (StableIndicator.kt:195)"
                )
            }
            // The default mask 5 (bits 0 and 2) swaps the two nulls for their defaults, while the
            // empty string is passed as given, so the chip is previewed with no text.
            addToStableChip(
                null,
                String.empty(),
                null,
                composer,
                0,
                5
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    companion object {
        val Instance = StableIndicatorPreviewThree()
    }
}
