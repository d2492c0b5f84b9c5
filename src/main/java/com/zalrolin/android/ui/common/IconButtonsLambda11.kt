package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

// Two icon buttons whose click handlers do nothing; their contents are the `icon-9` and `icon-10`
// slots from CdiAppBarComposables.
internal val IconButtonsLambda11: @Composable RowScope.() -> Unit = {
  IconButton(onClick = {}, content = CdiAppBarComposables.`icon-9`)
  IconButton(onClick = {}, content = CdiAppBarComposables.`icon-10`)
}
