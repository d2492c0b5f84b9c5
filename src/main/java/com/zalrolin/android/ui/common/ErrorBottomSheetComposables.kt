package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
internal object ErrorBottomSheetComposables {
    /**
     * Each key must match the one its lambda object passes to traceEventStart; the three are
     * distinct so their groups stay separate.
     */
    var errorSheetLambda1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1192339794, false, ErrorBottomSheetLambda1) as Function2<Composer, Int, Unit>
    var errorSheetLambda2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1267609421, false, ErrorBottomSheetLambda2) as Function2<Composer, Int, Unit>
    var errorSheetLambda3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1714319802, false, ErrorBottomSheetLambda3) as Function2<Composer, Int, Unit>
}
