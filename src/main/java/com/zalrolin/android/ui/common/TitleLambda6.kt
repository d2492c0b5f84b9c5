package com.zalrolin.android.ui.common

import androidx.compose.runtime.Composable

// This shows the app bar with only a title; the other arguments keep their defaults.
internal val TitleLambda6: @Composable () -> Unit = {
  CdiAppBar(title = "Maple Park")
}
