package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.icons.AlertIcon
import app.sydalix.TrackSydaLixMock

/**
 * Holds composable slot lambdas as properties so one instance is shared by every caller rather
 * than rebuilt on each recomposition.
 */
object RaceDetailsBottomPanelComposables {

    val bottomPanelIcon: @Composable ColumnScope.() -> Unit = {
        AlertIcon(color = MaterialTheme.colors.l(), filled = true)
    }

    /**
     * The title reads a string resource by raw numeric id, so it depends on that id matching the
     * generated resource table.
     */
    val bottomPanelTitle: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(2132018415))
    }

    // Stats shown with mock data.
    val bottomPanelRow: @Composable () -> Unit = {
        Column {
            TrackSydaLixSummary(TrackSydaLixMock.mock)
        }
    }

    /**
     * The footer renders details from the same mock data as the summary row, so both stay
     * consistent.
     */
    val bottomPanelFooter: @Composable () -> Unit = {
        Column {
            TrackSydaLixDetails(TrackSydaLixMock.mock)
        }
    }

}
