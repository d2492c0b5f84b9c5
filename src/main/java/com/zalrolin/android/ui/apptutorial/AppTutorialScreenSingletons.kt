/*
 * Holds three composable lambdas for the app tutorial screen. Each one is built once by
 * composableLambdaInstance under a fixed integer key and kept in a mutable JVM field. On every
 * call a lambda either skips its whole group, when the changed mask and the composer allow it, or
 * emits its UI between optional trace events. itemLambda draws a Surface whose content is
 * titleLambda, read from its field at run time. previewLambda draws AppTutorialContent from a
 * newly made state.
 */
package com.zalrolin.android.ui.apptutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import ui.tutorial.state.AppTutorialUIState

// Cached composable lambdas shared by the app tutorial screen.
internal object AppTutorialScreenSingletons {

    @JvmField
    var titleLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-661887586, false) { composer: Composer, changed: Int ->
            // Skip when nothing changed and the composer allows skipping.
            if ((changed and 3) == 2 && composer.skipping) {
                // The mask (changed and 3) must equal 2 before skipping is even considered, so
                // changed = 2 can skip while changed = 3 or 0 always runs the body.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The first argument repeats the key given to composableLambdaInstance, which
                    // ties the trace event to this lambda; the string is only the event label.
                    traceEventStart(
                        -661887586,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialScreenKt.lambda-1.<anonymous> (AppTutorialScreen.kt:114)"
                    )
                }
                Text(
                    text = stringResource(id = R.string.app_tutorial),
                    textAlign = TextAlign.a(),
                    style = MaterialTheme.typography.h()
                )
                // This is guarded by the same check as the start, so an end event is sent only
                // while tracing is active.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>

    @JvmField
    var itemLambda: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(1531035746, false) { item: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                // The extra LazyItemScope parameter widens the mask to 0x11. changed = 0x10 or
                // 0x12 can skip, since 0x12 and 0x11 = 0x10, but changed = 0x11 always runs.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1531035746,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialScreenKt.lambda-2.<anonymous> (AppTutorialScreen.kt:107)"
                    )
                }
                // The same MaterialTheme.colors.j() value feeds both the background modifier and
                // the Surface color. titleLambda is read from its field on each run, so a
                // reassigned title appears here without rebuilding this lambda.
                Surface(
                    modifier = Modifier
                        .background(color = MaterialTheme.colors.j())
                        .h()
                        .l(
                            12.dp,
                            12.dp,
                            16.dp,
                            50.dp
                        ),
                    color = MaterialTheme.colors.j(),
                    content = titleLambda
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * This preview builds a fresh AppTutorialUIState (the default menu items) on each run
     * that isn't skipped, so it carries no state from the running app.
     */
    @JvmField
    var previewLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1273578442, false) { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1273578442,
                        changed,
                        -1,
                        "com.zalrolin.android.ui.apptutorial.ComposableSingletons\$AppTutorialScreenKt.lambda-3.<anonymous> (AppTutorialScreen.kt:142)"
                    )
                }
                AppTutorialContent(
                    state = AppTutorialUIState()
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
}
