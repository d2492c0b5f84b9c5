package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable

internal object ErrorBottomSheetComposables {
    var errorSheetLambda1: @Composable () -> Unit = ErrorBottomSheetLambda1
    var errorSheetLambda2: @Composable () -> Unit = ErrorBottomSheetLambda2
    var errorSheetLambda3: @Composable () -> Unit = ErrorBottomSheetLambda3
}
