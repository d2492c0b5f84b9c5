package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.homescreen.state.HomeScreenRaceCatalog

/**
 * Shared composable lambdas, created once and reused instead of being rebuilt on each call.
 */
object FilterBarSingletons {
    // Empty composable content.
    val lambda1: @Composable () -> Unit = {}

    // A filter bar with default arguments next to one built from the race catalog.
    val lambda2: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FilterBar()
            // This filter bar uses the catalog's string resource IDs, shown beside the default bar
            // for comparison.
            FilterBar(HomeScreenRaceCatalog.getStringResIds())
        }
    }
}
