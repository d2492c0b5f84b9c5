package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances used by the stable indicator composables.
@Suppress("ObjectPropertyName", "unused", "UNCHECKED_CAST")
object StableIndicatorSingletons {
    /**
     * Each key passed to composableLambdaInstance matches the key its lambda passes to
     * traceEventStart, so trace events line up with the singleton that produced them.
     */
    @JvmField
    var labelLambda = composableLambdaInstance(526165713, false, StableIndicatorLabelLambda.Instance) as Function2<Composer, Int, Unit>

    @JvmField
    var previewLambdaOne = composableLambdaInstance(580511189, false, StableIndicatorPreviewOne.Instance) as Function2<Composer, Int, Unit>

    @JvmField
    var previewLambdaTwo = composableLambdaInstance(1605776274, false, StableIndicatorPreviewTwo.Instance) as Function2<Composer, Int, Unit>

    @JvmField
    var previewLambdaThree = composableLambdaInstance(2021728614, false, StableIndicatorPreviewThree.Instance) as Function2<Composer, Int, Unit>

    @JvmField
    var previewLambdaFour = composableLambdaInstance(1310942148, false, StableIndicatorPreviewFour.Instance) as Function2<Composer, Int, Unit>

    @JvmField
    var previewLambdaFive = composableLambdaInstance(267004401, false, StableIndicatorPreviewFive.Instance) as Function2<Composer, Int, Unit>

    /**
     * Returns the shared instance, so every caller sees the same lambda object and Compose can
     * treat it as unchanged between recompositions.
     */
    fun labelContent(): Function2<Composer, Int, Unit> = labelLambda
}
