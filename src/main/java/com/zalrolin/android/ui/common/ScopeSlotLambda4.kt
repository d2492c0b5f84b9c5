package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Empty row-scoped slot of the CdiAppBar previews. */
internal val ScopeSlotLambda4: @Composable RowScope.() -> Unit = {}
