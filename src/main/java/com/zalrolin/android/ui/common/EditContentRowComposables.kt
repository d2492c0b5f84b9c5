package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable

internal object EditContentRowComposables {
    var editContentLambda: @Composable () -> Unit = EditContentRowLambda
}
