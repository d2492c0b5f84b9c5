package com.zalrolin.android.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

// The title here is "MaplePark", with no space, unlike the other previews. The `iconButtons-11`
// slot is passed as the actions.
internal val TitleLambda12: @Composable () -> Unit = {
  CdiAppBar(
    title = "MaplePark",
    navigationIcon = Icons.Default.ArrowBack,
    actions = CdiAppBarComposables.`iconButtons-11`
  )
}
