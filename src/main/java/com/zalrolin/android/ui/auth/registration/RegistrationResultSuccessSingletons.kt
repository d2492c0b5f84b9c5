/*
 * Defines ten shared composable lambdas for the registration result screen. Each is made once
 * through composableLambdaInstance, so every caller reuses the same instance instead of allocating
 * a new lambda on each composition. Every body has the same shape: it skips when the changed bits
 * and the composer allow it; otherwise it opens a trace section if tracing is on, emits its
 * content, and closes the section. The content uses fixed literal arguments: an action button, a
 * Surface, success and error messages, an offer label, a spacer, a divider, generic content and
 * success content. lambda-3 reads lambda-2 when it composes, so those two fields are linked.
 */
package com.zalrolin.android.ui.auth.registration

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.I_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.ui.components.Surface

// Shared composable lambda instances used by the registration result content and its previews.
internal object RegistrationResultSuccessSingletons {
    /**
     * Takes an i_2 receiver that the body never uses, and apart from tracing it emits nothing, so
     * calling it adds no UI. The 0x11 mask tests two bits. With $changed = 16 the result is 16,
     * and the group is skipped if the composer is skipping. With $changed = 17 or 0 the result is
     * 17 or 0, so the body runs.
     */
    @JvmField
    public var `lambda-1`: (i_2, Composer, Int) -> Unit = composableLambdaInstance(
        -1881685746,
        false,
        { _: i_2, `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 0x11) == 16 && `$composer`.skipping) {
                // Skipping reuses what this group emitted last time instead of running the body
                // again.
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The key is the same one given to composableLambdaInstance, so the trace
                    // section and the lambda's group carry one identity. The string is only a
                    // label in the trace.
                    traceEventStart(
                        -1881685746,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-1.<anonymous> (RegistrationResultSuccessContent.kt:245)"
                    )
                }
                // isTraceInProgress is checked again rather than reused from the start, so the end
                // call has its own guard.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (i_2, Composer, Int) -> Unit
    /**
     * There is no receiver here, so the mask is 3. $changed = 2 allows a skip while the composer
     * is skipping; 0, 1 or 3 make the body run.
     */
    @JvmField
    public var `lambda-2`: (Composer, Int) -> Unit = composableLambdaInstance(
        -83604745,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -83604745,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-2.<anonymous> (RegistrationResultSuccessContent.kt:377)"
                    )
                }
                // Every text argument is a literal, so this button shows the same labels whatever
                // the screen state.
                actionButton(
                    SizeKt.h(Modifier, 0.0f, 1, null),
                    "ACTION",
                    null,
                    0L,
                    "SECONDARY",
                    null,
                    "TERTIARY",
                    null,
                    `$composer`,
                    1597494,
                    172
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * lambda-3 is the only lambda here that composes another of these fields: it places lambda-2
     * inside a Surface.
     */
    @JvmField
    public var `lambda-3`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1162309137,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1162309137,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-3.<anonymous> (RegistrationResultSuccessContent.kt:376)"
                    )
                }
                // lambda-2 is read through the object when this body composes, not captured when
                // the field is built. Declaration order therefore does not matter, and assigning a
                // new lambda to the public var lambda-2 changes what this Surface shows on the
                // next composition.
                Surface(
                    null,
                    null,
                    I_2.a.a(`$composer`, I_2.b).l(),
                    0L,
                    null,
                    0.0f,
                    RegistrationResultSuccessSingletons.`lambda-2`,
                    `$composer`,
                    1572864,
                    59
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * lambda-4 and lambda-5 differ only in the leading Boolean and the two strings. This one
     * passes true with the success texts, and the next passes false with the error texts, so each
     * value of the Boolean has its own instance.
     */
    @JvmField
    public var `lambda-4`: (Composer, Int) -> Unit = composableLambdaInstance(
        -777283617,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -777283617,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-4.<anonymous> (RegistrationResultSuccessContent.kt:392)"
                    )
                }
                // The same trailing integers appear in lambda-5's call, because both calls fill
                // the same argument slots with the same kinds of values.
                resultMessage(true, 0, null, "SUCCESS STRING ONE", "SUCCESS STRING TWO", null, `$composer`, 27654, 38)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * This is the false branch of resultMessage, paired with lambda-4 above.
     */
    @JvmField
    public var `lambda-5`: (Composer, Int) -> Unit = composableLambdaInstance(
        1125544442,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1125544442,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-5.<anonymous> (RegistrationResultSuccessContent.kt:404)"
                    )
                }
                resultMessage(false, 0, null, "ERROR STRING ONE", "ERROR STRING TWO", null, `$composer`, 27654, 38)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * genericContent receives only the composer and a changed value of 0, so nothing passed in
     * varies between calls.
     */
    @JvmField
    public var `lambda-6`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1603161797,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1603161797,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-6.<anonymous> (RegistrationResultSuccessContent.kt:416)"
                    )
                }
                genericContent(`$composer`, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * The label text is the literal "OfferName", so it never reflects a real offer.
     */
    @JvmField
    public var `lambda-7`: (Composer, Int) -> Unit = composableLambdaInstance(
        -416430991,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -416430991,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-7.<anonymous> (RegistrationResultSuccessContent.kt:424)"
                    )
                }
                offerNameLabel("OfferName", null, `$composer`, 6, 2)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * The spacer gets null as its first argument and nothing else, so every use looks the same.
     */
    @JvmField
    public var `lambda-8`: (Composer, Int) -> Unit = composableLambdaInstance(
        778087958,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        778087958,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-8.<anonymous> (RegistrationResultSuccessContent.kt:432)"
                    )
                }
                offerSpacer(null, `$composer`, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * This follows the same pattern as lambda-8: a single null argument, with the divider left to
     * its own handling of it.
     */
    @JvmField
    public var `lambda-9`: (Composer, Int) -> Unit = composableLambdaInstance(
        1237610899,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1237610899,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-9.<anonymous> (RegistrationResultSuccessContent.kt:440)"
                    )
                }
                offerDivider(null, `$composer`, 0, 1)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
    /**
     * Every value slot of successContent gets null or 0. What it draws therefore depends only on
     * how successContent handles those inputs.
     */
    @JvmField
    public var `lambda-10`: (Composer, Int) -> Unit = composableLambdaInstance(
        91085201,
        false,
        { `$composer`: Composer, `$changed`: Int ->
            if ((`$changed` and 3) == 2 && `$composer`.skipping) {
                `$composer`.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        91085201,
                        `$changed`,
                        -1,
                        "com.zalrolin.android.ui.auth.registration.ComposableSingletons${'$'}RegistrationResultSuccessContentKt.lambda-10.<anonymous> (RegistrationResultSuccessContent.kt:448)"
                    )
                }
                // The trailing 31 differs from the 0 and 1 used in the other calls because
                // successContent has more value slots filled with null or 0 here.
                successContent(null, null, null, 0, null, `$composer`, 0, 31)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    ) as (Composer, Int) -> Unit
}
