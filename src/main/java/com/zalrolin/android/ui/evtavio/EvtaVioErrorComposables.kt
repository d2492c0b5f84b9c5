/*
 * Supplies composable lambdas for an error screen: ColumnScope slots (a title and message pair, an
 * empty spacer slot and an alert icon) and blocks with no receiver that emit no content, draw
 * NoBetsContent with true or with false, or draw EvtaVioErrorContent for the generic error.
 * Private fields hold five instances that getters expose, and three more are public JvmFields.
 * Each lambda is created once at object initialization and reused. Every body tests whether it can
 * skip, then wraps its content in trace start and end calls that run only while tracing is in
 * progress.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import app.ui.icons.AlertIcon

object EvtaVioErrorComposables {
    val errorTitleAndMessage: ColumnScope.(Composer, Int) -> Unit
        get() = errorTitleAndMessageField

    val errorPlaceholder: (Composer, Int) -> Unit
        @JvmName("getErrorPlaceholder")
        get() = errorPlaceholderField

    val errorSpacer: ColumnScope.(Composer, Int) -> Unit
        @JvmName("getErrorSpacer")
        get() = errorSpacerField

    val errorSecondaryText: (Composer, Int) -> Unit
        @JvmName("getErrorSecondaryText")
        get() = errorSecondaryTextField

    val errorButton: ColumnScope.(Composer, Int) -> Unit
        get() = errorButtonField

    /**
     * The body emits the title, a 16 dp Spacer and then the message, so in the caller's column the
     * message sits 16 dp below the title.
     */
    private val errorTitleAndMessageField = composableLambdaInstance(-2096480091, false) { `$this$EvtaVioErrorContent`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
        if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // Start and end are each guarded by isTraceInProgress, so no trace calls are made when
            // tracing is off.
            if (isTraceInProgress()) {
                traceEventStart(
                    -2096480091,
                    `$changed`,
                    -1,
                    "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-1.<anonymous> (EvtaVioErrorContent.kt:39)"
                )
            }
            Text(stringResource(R.string.evtavio_error_title))
            Spacer(modifier = Modifier.size(16.dp))
            Text(stringResource(R.string.my_bets_error_message))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as ColumnScope.(Composer, Int) -> Unit
    /**
     * This lambda has no receiver, so its skip mask is 0x3; nothing is emitted between the trace
     * calls, so the slot opens a group but adds no UI.
     */
    private val errorPlaceholderField =
        composableLambdaInstance(-1588897444, false) { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1588897444,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-2.<anonymous> (EvtaVioErrorContent.kt:86)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
    /**
     * The ColumnScope receiver is unnamed and unused; the body still runs the 0x11 skip test and,
     * like the placeholder, emits nothing.
     */
    private val errorSpacerField =
        composableLambdaInstance(136335616, false) { _: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        136335616,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-3.<anonymous> (EvtaVioErrorContent.kt:113)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as ColumnScope.(Composer, Int) -> Unit
    /**
     * This is the no-receiver counterpart with the same empty body; for example, $changed = 6
     * masks to 2 under 0x3 and can be skipped.
     */
    private val errorSecondaryTextField =
        composableLambdaInstance(1699234727, false) { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1699234727,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-4.<anonymous> (EvtaVioErrorContent.kt:114)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
    /**
     * Despite its name, this slot draws an icon rather than a button: a filled AlertIcon tinted
     * with MaterialTheme.colors.error, read from the current theme at composition.
     */
    private val errorButtonField =
        composableLambdaInstance(-1122498717, false) { `$this$CdiInfoView`: ColumnScope, `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1122498717,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-5.<anonymous> (EvtaVioErrorContent.kt:120)"
                    )
                }
                // The tint is read from MaterialTheme at composition, so a different theme above
                // this slot changes the icon's color.
                AlertIcon(tint = MaterialTheme.colors.error, filled = true)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as ColumnScope.(Composer, Int) -> Unit
    /**
     * Like the two JvmFields that follow, this takes no receiver and draws one composable; here
     * NoBetsContent gets a plain Modifier and true.
     */
    @JvmField
    val errorToggleField = composableLambdaInstance(676696221, false) { `$composer`: Composer, `$changed`: Int ->
        if ((`$changed` and 0x3) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    676696221,
                    `$changed`,
                    -1,
                    "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-6.<anonymous> (EvtaVioErrorContent.kt:179)"
                )
            }
            // NoBetsContent's arguments are positional: the default Modifier first, then the flag
            // that separates this block from errorCheckboxField.
            NoBetsContent(Modifier, true)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
    @JvmField
    val genericErrorTextField =
        composableLambdaInstance(-1691521886, false) { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1691521886,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-7.<anonymous> (EvtaVioErrorContent.kt:188)"
                    )
                }
                // The body draws EvtaVioErrorContent with error set to
                // EvtaVioErrors.GENERIC_ERROR.
                EvtaVioErrorContent(error = EvtaVioErrors.GENERIC_ERROR)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
    /**
     * This block matches errorToggleField except that NoBetsContent receives false.
     */
    @JvmField
    val errorCheckboxField =
        composableLambdaInstance(-665557568, false) { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -665557568,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.evtavio.ComposableSingletons\$EvtaVioErrorContentKt.lambda-8.<anonymous> (EvtaVioErrorContent.kt:197)"
                    )
                }
                // Passing false here and true in errorToggleField lets callers compose both flag
                // values with the same plain Modifier.
                NoBetsContent(Modifier, false)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
