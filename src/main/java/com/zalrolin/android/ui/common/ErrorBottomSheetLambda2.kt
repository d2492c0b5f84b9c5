package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable

/** Empty content slot of ErrorBottomSheetContent. */
internal val ErrorBottomSheetLambda2: @Composable () -> Unit = {}
