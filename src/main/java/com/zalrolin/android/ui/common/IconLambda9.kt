package com.zalrolin.android.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable

// The content description is null, so this icon carries no accessibility label. It is the outlined
// variant.
internal val IconLambda9: @Composable () -> Unit = {
  Icon(Icons.Outlined.Info, contentDescription = null)
}
