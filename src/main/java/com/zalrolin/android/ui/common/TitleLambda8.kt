package com.zalrolin.android.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

// This adds the subtitle "Race 10" to the TitleLambda7 layout.
internal val TitleLambda8: @Composable () -> Unit = {
  CdiAppBar(title = "Maple Park", subtitle = "Race 10", navigationIcon = Icons.Default.ArrowBack)
}
