/*
 * Holds composable lambdas that draw the carryovers screen in fixed states, using sampleData or
 * default values, plus an open alert icon and the error content. Each lambda builds its own
 * CarryoversScreenState, so none of them shares state with the view model.
 */
package com.zalrolin.android.ui.carryovers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.carryovers.state.CarryoversScreenState
import com.zalrolin.android.data.models.CarryoversData
import com.zalrolin.android.data.models.sampleData
import com.zalrolin.android.ui.common.TabRowState
import app.ui.icons.AlertIcon

object CarryoversComposables {
    val cdiInfoViewContent: @Composable ColumnScope.() -> Unit = {
        AlertIcon(tint = MaterialTheme.colors.secondary, isOpen = true)
    }

    /**
     * Only today's list is filled, and the future carryovers keep their CarryoversData default.
     */
    val cdiInfoPreviewContent: @Composable () -> Unit = {
        CarryoversScreen(
            state = CarryoversScreenState(
                carryovers = CarryoversData(
                    todaysCarryovers = sampleData.todaysCarryovers
                )
            )
        )
    }

    /**
     * Index 1 selects FUTURE, because tab indexes follow the order of CarryoversTabs.values().
     */
    val tabsPreviewContent: @Composable () -> Unit = {
        CarryoversScreen(
            state = CarryoversScreenState(
                carryovers = sampleData,
                tabState = TabRowState(
                    tabs = CarryoversTabs.values().toList(),
                    selectedTabIndex = 1
                )
            )
        )
    }

    /**
     * Only the empty flag is set, so carryovers and tabs keep their defaults.
     */
    val emptyStatePreviewContent: @Composable () -> Unit = {
        CarryoversScreen(
            state = CarryoversScreenState(
                showEmptyMessage = true
            )
        )
    }

    val errorPreviewContent: @Composable () -> Unit = {
        CarryoversErrorContent()
    }
}
