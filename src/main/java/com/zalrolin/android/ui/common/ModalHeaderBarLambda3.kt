package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal val ModalHeaderBarLambda3: @Composable () -> Unit = {
    // remembered no-op callback passed to the header bar, so it sees a stable callback
    val action = remember { {} }
    ModalHeaderBarWithAction(onClick = action)
}
