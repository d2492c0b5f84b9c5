/*
 * Holds two Compose lambdas created once with the object. One lays out wagerInfoItems through
 * InfoContentList with 16 dp of padding. The other renders WagerInfoBottomSheetContent as a
 * preview. Both check the changed mask and composer.skipping first, then wrap the drawing call in
 * a trace section only while tracing is active.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.InfoContentList

object WagerInfoContentSingletons {
    val infoContentLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-456570897, false, { composer: Composer, changed: Int ->

        // skip when the inputs are unchanged and the composer allows skipping
        if (((changed and 3) != 2 || !composer.skipping)) {
            // With changed = 3, 3 and 3 = 3, which is not 2, so this branch runs. With changed = 2
            // and skipping on, skipToGroupEnd runs instead.
            if (isTraceInProgress()) {
                traceEventStart(-456570897, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$WagerInfoContentKt.lambda-1.<anonymous> (WagerInfoContent.kt:33)")
            }

            // padding(16.dp) applies the same padding to all four sides, and the items come from
            // wagerInfoItems.
            InfoContentList(modifier = Modifier.padding(16.dp), wagerInfoItems)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>

    @JvmField
    val actionPreviewLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-1523218667, false, { composer: Composer, changed: Int ->

        if (((changed and 3) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-1523218667, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$WagerInfoContentKt.lambda-2.<anonymous> (WagerInfoContent.kt:46)")
            }

            WagerInfoBottomSheetContent()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
}
