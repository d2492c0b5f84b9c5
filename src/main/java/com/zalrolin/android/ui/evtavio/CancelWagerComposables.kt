/*
 * Holds three composable lambdas for a cancel-wager view: an icon slot and a text slot that both
 * run in a ColumnScope, and a block with no receiver that draws CancelWagerView. Each lambda is
 * built once, when the object initializes, and callers reuse that instance. Every body runs the
 * same steps in order: test whether it can skip, open a trace section if tracing is on, emit its
 * content, then close the section under the same test.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

object CancelWagerComposables {
    /**
     * The getter reads the private field declared below; this works because a getter runs only
     * when called, which is after the object's initializers have finished.
     */
    val cancelWagerIcon: ColumnScope.(Composer, Int) -> Unit
        get() = cancelWagerIconField

    val cancelWagerText: ColumnScope.(Composer, Int) -> Unit
        @JvmName("getCancelWagerText")
        get() = cancelWagerTextField

    /**
     * The first argument is the group key, and traceEventStart repeats it so trace output and
     * composition name the same lambda; the cast gives the result the function type the getter
     * exposes.
     */
    private val cancelWagerIconField = composableLambdaInstance(-1595588847, false) { `$this$CdiInfoView`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
        if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1595588847,
                    `$changed`,
                    -1,
                    "com.zalrolin.android.ui.evtavio.ComposableSingletons\$CancelWagerViewKt.lambda-1.<anonymous> (CancelWagerView.kt:40)"
                )
            }
            // The icon is a fixed 51 dp square, and LocalContentColor tints it to match the
            // content color around it.
            val modifier = Modifier.size(51.dp)
            Icon(
                painter = painterResource(R.drawable.trash_2),
                contentDescription = stringResource(R.string.cd_forget_wager),
                modifier = modifier,
                tint = LocalContentColor.current,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as ColumnScope.(Composer, Int) -> Unit
    private val cancelWagerTextField = composableLambdaInstance(1301099604, false) { `$this$CdiInfoView`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
        if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1301099604,
                    `$changed`,
                    -1,
                    "com.zalrolin.android.ui.evtavio.ComposableSingletons\$CancelWagerViewKt.lambda-2.<anonymous> (CancelWagerView.kt:49)"
                )
            }
            Text(
                text = stringResource(R.string.my_bets_cancel_wager)
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as ColumnScope.(Composer, Int) -> Unit
    /**
     * This one is a public JvmField with no getter.
     */
    @JvmField
    val cancelWagerContentField =
        composableLambdaInstance(-974414663, false) { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -974414663,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$CancelWagerViewKt.lambda-3.<anonymous> (CancelWagerView.kt:80)"
                    )
                }
                CancelWagerView()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
