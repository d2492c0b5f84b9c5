/*
 * Holds ready-made composable lambdas built from fixed sample data: an alert icon, two search
 * messages and the whole CDI search screen. Each is a stored val, so every access returns the same
 * lambda.
 */
package com.zalrolin.android.ui.common.search

import androidx.compose.foundation.layout.i_2
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import app.ui.icons.AlertIcon

/**
 * Composable content shared by the CDI search screen and its previews.
 */
internal object CdiSearchComposables {
    /**
     * Runs with i_2 as its receiver, so it can only be invoked inside that scope.
     */
    val infoViewContent: @Composable i_2.() -> Unit = {
        AlertIcon(containerColor = MaterialTheme.colors.secondary, enabled = true)
    }

    val resourceMessageContent: @Composable () -> Unit = {
        defaultSearchMessage(
            iconRes = R.drawable.ic_no_search_results,
            primaryText = LocalizedString(
                resourceId = R.string.search_screen_no_results_primary
            )
        )
    }

    val iconContent: @Composable () -> Unit = {
        noResultsSearchMessage(
            message = SearchPreviewData.defaultNoResultsInfo
        )
    }

    /**
     * Uses a default SearchBarState, one sample race card, no show-all handler and a query
     * callback that ignores input.
     */
    val searchFieldContent: @Composable () -> Unit = {
        cdiSearchScreenContent(
            uiState = SearchBarState(),
            cdiItems = listOf(SearchPreviewData.sampleRaceCard),
            onShowAllRaces = null,
            onSearchQueryChanged = {}
        )
    }
}
