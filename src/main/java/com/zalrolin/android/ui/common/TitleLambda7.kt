package com.zalrolin.android.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

// Same as TitleLambda6 but with a back navigation icon added.
internal val TitleLambda7: @Composable () -> Unit = {
  CdiAppBar(title = "Maple Park", navigationIcon = Icons.Default.ArrowBack)
}
