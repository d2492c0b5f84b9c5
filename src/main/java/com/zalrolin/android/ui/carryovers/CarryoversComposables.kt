package com.zalrolin.android.ui.carryovers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import carryoverstate.CarryoversScreenState
import com.zalrolin.android.data.models.CarryoversData
import com.zalrolin.android.data.models.CarryoverUtils
import com.zalrolin.android.ui.common.TabRowState
import app.ui.icons.AlertIcon

object CarryoversComposables {
    /**
     * Content for the info view, showing a filled alert icon.
     */
    val cdiInfoViewContent: @Composable ColumnScope.() -> Unit = {
        AlertIcon(tint = MaterialTheme.colors.l(), filled = true)
    }

    /**
     * Preview with only main carryovers, so the second tab has no data.
     */
    val cdiInfoPreviewContent: @Composable () -> Unit = {
        showTabbedScreen(
            showState = CarryoversScreenState(
                carryovers = CarryoversData(
                    mainCarryovers = CarryoverUtils.sampleCarryoversData().mainCarryovers
                )
            )
        )
    }

    /**
     * Position 1 previews the second (FUTURE) tab with full sample data.
     */
    val tabsPreviewContent: @Composable () -> Unit = {
        showTabbedScreen(
            showState = CarryoversScreenState(
                carryovers = CarryoverUtils.sampleCarryoversData(),
                tabState = TabRowState(
                    tabs = CarryoversTabs.values().toList(),
                    position = 1
                )
            )
        )
    }

    /**
     * Preview of the empty message with default, empty carryovers.
     */
    val emptyStatePreviewContent: @Composable () -> Unit = {
        showTabbedScreen(
            showState = CarryoversScreenState(
                showEmptyMessage = true
            )
        )
    }

    val errorPreviewContent: @Composable () -> Unit = {
        drawErrorContent()
    }
}
