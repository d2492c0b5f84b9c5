/*
 * Exposes the label lambda and five preview lambdas as mutable fields. Each starts as its object's
 * Instance, and labelContent returns labelLambda's current value.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.runtime.Composable

// Shared composable lambda instances used by the stable indicator composables.
@Suppress("ObjectPropertyName", "unused")
object StableIndicatorSingletons {
    @JvmField
    var labelLambda: @Composable () -> Unit = StableIndicatorLabelLambda.Instance

    @JvmField
    var previewLambdaOne: @Composable () -> Unit = StableIndicatorPreviewOne.Instance

    @JvmField
    var previewLambdaTwo: @Composable () -> Unit = StableIndicatorPreviewTwo.Instance

    @JvmField
    var previewLambdaThree: @Composable () -> Unit = StableIndicatorPreviewThree.Instance

    @JvmField
    var previewLambdaFour: @Composable () -> Unit = StableIndicatorPreviewFour.Instance

    @JvmField
    var previewLambdaFive: @Composable () -> Unit = StableIndicatorPreviewFive.Instance

    /**
     * Reads the field on every call, so it returns whatever labelLambda was last set to.
     */
    fun labelContent(): @Composable () -> Unit = labelLambda
}
