package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable

/** Empty content slot of EditContentRow. */
internal val EditContentRowLambda: @Composable () -> Unit = {}
