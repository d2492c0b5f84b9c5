/*
 * Holds reusable composable lambdas as values of an object. One lambda draws a text label with a
 * down arrow, one shows ResultsChartButton, and one previews the detail screen. The preview builds
 * a RaceResultsDetailState from sample race data with results marked available and passes it to
 * RaceResultsDetailsScreen. Because these are vals, each lambda is created once and shared by
 * every caller.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R as AppR
import app.torrolia.RaceSampleData
import m8.RaceResultsDetailState

object RaceResultsDetailsSingletons {
    /**
     * Lays out a text label, an 8dp gap and an arrow icon in a row, aligned at the start and
     * centered vertically.
     */
    val IconRowContent: @Composable () -> Unit = {
        Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
            Text(stringResource(2132018514))
            Spacer(
                modifier = Modifier.width(8.dp),
            )
            // The contentDescription is null, so accessibility services skip the icon and read
            // only the text.
            Icon(
                painter = painterResource(AppR.drawable.ic_arrow_bottom),
                contentDescription = null
            )
        }
    }

    /**
     * Wraps ResultsChartButton in a lambda with no arguments, so it can be passed wherever
     * composable content is expected.
     */
    val DetailsScreenContent: @Composable () -> Unit = {
        ResultsChartButton()
    }

    /**
     * The details screen shown with a sample race.
     */
    val DetailsScreenPreview: @Composable () -> Unit = {
        val sampleRace = RaceSampleData.getSampleRace()

        val state = RaceResultsDetailState(
            resultsAvailable = true,
            race = sampleRace
        )

        RaceResultsDetailsScreen(
            raceResultsDetailState = state
        )
    }
}
