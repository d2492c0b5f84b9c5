package com.zalrolin.android.ui.common.forms

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import fieldstate.TextFieldStates
import kotlin.jvm.functions.Function2

/**
 * Each lambda is cached once under a fixed key and reused across recompositions.
 */
object CdiSsnFieldComposables {
    /**
     * The low two bits of changed equal to 2 mean no inputs changed, so a skipping composer can
     * jump to the group end.
     */
    val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(-1640192413, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            // Trace start and end calls only run while tracing is on and always come as a pair.
            if (isTraceInProgress()) traceEventStart(
                -1640192413,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-1.<anonymous> (CdiSsnField.kt:45)"
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1207476385, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            if (isTraceInProgress()) traceEventStart(
                -1207476385,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-2.<anonymous> (CdiSsnField.kt:86)"
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    val lambda3: Function2<Composer, Int, Unit> = composableLambdaInstance(2121928094, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            if (isTraceInProgress()) traceEventStart(
                2121928094,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-3.<anonymous> (CdiSsnField.kt:137)"
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    val lambda4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1678732545, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            if (isTraceInProgress()) traceEventStart(
                -1678732545,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-4.<anonymous> (CdiSsnField.kt:167)"
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    val lambda5: Function2<Composer, Int, Unit> = composableLambdaInstance(-1289712886, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            if (isTraceInProgress()) traceEventStart(
                -1289712886,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-5.<anonymous> (CdiSsnField.kt:209)"
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    val lambda6: Function2<Composer, Int, Unit> = composableLambdaInstance(2021084921, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            if (isTraceInProgress()) traceEventStart(
                2021084921,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-6.<anonymous> (CdiSsnField.kt:391)"
            )
            // Renders the nine-digit field with a remembered state seeded as a nine-digit string;
            // the trailing integers are Compose's changed and default masks.
            CdiSsn9Field(
                "SSN",
                null,
                TextFieldStates.rememberState("123456789", composer, 6),
                0,
                null,
                null,
                composer,
                6,
                58
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>

    val lambda7: Function2<Composer, Int, Unit> = composableLambdaInstance(422531994, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd() else {
            if (isTraceInProgress()) traceEventStart(
                422531994,
                changed,
                -1,
                "com.zalrolin.android.ui.common.forms.ComposableSingletons\$CdiSsnFieldKt.lambda-7.<anonymous> (CdiSsnField.kt:400)"
            )
            // Five-digit variant with a null state; the default mask differs from the nine-digit
            // call, so more parameters fall back to their defaults.
            CdiSsn5Field(
                "5 digits",
                null,
                null,
                0,
                null,
                null,
                composer,
                6,
                62
            )
            if (isTraceInProgress()) traceEventEnd()
        }
    } as Function2<Composer, Int, Unit>
}
