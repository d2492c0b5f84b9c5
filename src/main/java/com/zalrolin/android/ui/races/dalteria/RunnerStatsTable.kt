/*
 * Renders a statistics table for race starts: one bold header row, then one row for each StartData
 * entry. Header and data rows give each column the same weight, so cells line up under their
 * headings without fixed widths. trackType chooses the first heading and the whole last column:
 * place labels and fourth-place counts for Greyhound, and a wins heading with right-aligned
 * earnings for any other type. An empty starts list draws only the header.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.galrenor.StartData

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.MoneyUtils

/**
 * The backgroundColor default is read from the current MaterialTheme at composition, so it follows
 * the theme unless a caller passes a color.
 */
@Composable
fun RunnerStatsTable(
    starts: List<StartData>,
    backgroundColor: Color = MaterialTheme.colors.surface,
    trackType: TrackType = TrackType.Thoroughbred
) {
    val typography = MaterialTheme.typography.caption

    // This bold caption style is used for the headings and the runner-name cells; the number cells
    // use the default text style.
    val labelTextStyle = typography.copy(fontWeight = FontWeight.Bold)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(16.dp)
    ) {
        Column {
            Row {
                // This blank spacer sits over the name column and matches its .22 weight. The six
                // weights add up to .97 and are shared out in proportion, so the name column gets
                // .22/.97, about 22.7% of the width, and each other column about 15.5%.
                Spacer(modifier = Modifier.weight(.22f))
                Text(
                    stringResource(R.string.starts),
                    modifier = Modifier.weight(.15f),
                    style = labelTextStyle
                )
                // The first numeric heading is newPlaceShowLabel(1) for Greyhound and the wins
                // string for every other track type.
                Text(
                    if (trackType == TrackType.Greyhound) {
                        MoneyUtils.newPlaceShowLabel(1)
                    } else {
                        stringResource(R.string.wins)
                    },
                    modifier = Modifier.weight(.15f),
                    style = labelTextStyle
                )
                // The second and third headings come from newPlaceShowLabel(2) and
                // newPlaceShowLabel(3) for every track type.
                Text(
                    if (trackType == TrackType.Greyhound) {
                        MoneyUtils.newPlaceShowLabel(2)
                    } else {
                        MoneyUtils.newPlaceShowLabel(2)
                    },
                    modifier = Modifier.weight(.15f),
                    style = labelTextStyle
                )
                Text(
                    if (trackType == TrackType.Greyhound) {
                        MoneyUtils.newPlaceShowLabel(3)
                    } else {
                        MoneyUtils.newPlaceShowLabel(3)
                    },
                    modifier = Modifier.weight(.15f),
                    style = labelTextStyle
                )
                // The last heading must match the last data cell at the `when` below. The earnings
                // heading is end-aligned so it sits over the end-aligned amounts.
                when (trackType) {
                    TrackType.Greyhound ->
                        Text(
                            MoneyUtils.newPlaceShowLabel(4),
                            modifier = Modifier.weight(.15f),
                            style = labelTextStyle
                        )

                    else ->
                        Text(
                            stringResource(R.string.earnings),
                            modifier = Modifier.weight(.15f),
                            style = labelTextStyle.copy(
                                textAlign = TextAlign.End
                            )
                        )
                }
            }
            // A 6dp spacer comes before each row, so the first row is also spaced apart from the
            // header.
            starts.forEach { start ->
                Spacer(Modifier.height(6.dp))
                Row {
                    Text(
                        start.name,
                        modifier = Modifier.weight(.22f),
                        style = labelTextStyle
                    )
                    // The counts are shown as raw toString values with no grouping or padding.
                    Text(
                        start.count.toString(),
                        modifier = Modifier.weight(.15f)
                    )
                    Text(
                        start.win.toString(),
                        modifier = Modifier.weight(.15f)
                    )
                    Text(
                        start.place.toString(),
                        modifier = Modifier.weight(.15f)
                    )
                    Text(
                        start.show.toString(),
                        modifier = Modifier.weight(.15f)
                    )
                    // When earningsShort is null, the cell shows the literal text "$0". A dollar
                    // sign followed by a digit is not a Kotlin string template, so no escaping is
                    // needed.
                    when (trackType) {
                        TrackType.Greyhound ->
                            Text(
                                start.fourth.toString(),
                                modifier = Modifier.weight(.15f)
                            )

                        else ->
                            Text(
                                start.earningsShort ?: "$0",
                                modifier = Modifier.weight(.15f),
                                textAlign = TextAlign.End
                            )
                    }
                }
            }
        }
    }
}
