package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object EditContentRowComposables {
    /**
     * The key must match the one passed to traceEventStart in EditContentRowLambda so trace events
     * line up.
     */
    var editContentLambda: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1762832855, false, EditContentRowLambda) as Function2<Composer, Int, Unit>
}
