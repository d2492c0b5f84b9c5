package com.zalrolin.android.ui.common

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable

// The content description is null. This icon uses the default (filled) set and is the second of
// the two buttons.
internal val IconLambda10: @Composable () -> Unit = {
  Icon(Icons.Default.MoreVert, contentDescription = null)
}
