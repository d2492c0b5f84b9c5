/*
 * Holds three Compose lambdas that are created once with the object and shared by callers. One
 * fills a ColumnScope with a single full-width text line. The other two render
 * showEvtaVioScreenContent as previews, the second with an error type set. Each lambda checks the
 * changed mask first, then wraps its drawing call in a trace section only while tracing is active.
 * When skipping applies, skipToGroupEnd replaces the body.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.state.ActionStateHolder

object EvtaVioScreenSingletons {
    val fullSheetContentLambda: Function3<ColumnScope, Composer, Int, Unit> = composableLambdaInstance(2111287422, false, { fullSheetContentScope: ColumnScope, composer: Composer, changed: Int ->

        // skip when the inputs are unchanged and the composer allows skipping
        if (((changed and 17) != 16 || !composer.skipping)) {
            // With changed = 17, 17 and 17 = 17, which is not 16, so this branch runs. With
            // changed = 16 and composer.skipping true, the else branch runs instead.
            if (isTraceInProgress()) {
                traceEventStart(2111287422, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioScreenKt.lambda-1.<anonymous> (EvtaVioScreen.kt:197)")
            }

            // The string resource is formatted with one argument that fills its placeholder. The
            // text spans the full width with 22 dp of padding on the left and right.
            Text(
                text = stringResource(R.string.open_desktop_site_url, "https://www.wagering.example"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp),
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function3<ColumnScope, Composer, Int, Unit>

    @JvmField
    val previewLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(-779913683, false, { composer: Composer, changed: Int ->

        if (((changed and 3) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(-779913683, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioScreenKt.lambda-2.<anonymous> (EvtaVioScreen.kt:365)")
            }

            // ActionStateHolder is constructed inside the body without remember, so each run of
            // this lambda passes a new holder.
            showEvtaVioScreenContent(betStateHolder = ActionStateHolder())

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>

    @JvmField
    val errorPreviewLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(1441700490, false, { composer: Composer, changed: Int ->

        if (((changed and 3) != 2 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(1441700490, changed, -1, "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioScreenKt.lambda-3.<anonymous> (EvtaVioScreen.kt:375)")
            }

            // Differs from previewLambda only by errorType, so it shows the GENERIC_ERROR state
            // with an equally fresh holder.
            showEvtaVioScreenContent(
                betStateHolder = ActionStateHolder(),
                errorType = EvtaVioErrors.GENERIC_ERROR)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }) as Function2<Composer, Int, Unit>
}
