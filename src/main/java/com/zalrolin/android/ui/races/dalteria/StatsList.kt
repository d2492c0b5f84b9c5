/*
 * Builds a scrollable list of stat blocks from StatRowData entries. StatsList opens a LazyColumn
 * and passes its scope to addStatsItems, which adds a header item and a StatsSection item for each
 * entry, skipping the "Current Meet" entry unless showCurrentMeet is set. StatsSection shows a
 * starts, win percent and ROI row, tinted with the action color when ROI reaches 2. For
 * Thoroughbred tracks it adds a win, place and show row plus earnings. Each row pair goes through
 * StatsSectionRow, which puts uppercased labels above values in three equal-width columns built by
 * StatsSectionTextRow.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.ListHeader
import dalteria.StatRowData
import java.math.BigDecimal
import ui.theme.affiliate.action

/**
 * Every parameter has a default, and an empty list yields an empty LazyColumn.
 */
@Composable
fun StatsList(
    list: List<StatRowData> = emptyList(),
    showCurrentMeet: Boolean = false,
    trackType: TrackType = TrackType.Thoroughbred
) {
    LazyColumn {
        addStatsItems(
            list = list,
            showCurrentMeet = showCurrentMeet,
            trackType = trackType,
            this
        )
    }
}

/**
 * Each kept entry adds two items. For example, three entries that include "Current Meet", with
 * showCurrentMeet false, give four items.
 */
private fun addStatsItems(
    list: List<StatRowData>,
    showCurrentMeet: Boolean,
    trackType: TrackType,
    scope: LazyListScope
) {
    for (stat in list) {
        // This is an exact, case-sensitive string match, so any other spelling of the category is
        // always shown.
        if (stat.category == "Current Meet" && !showCurrentMeet) {
            continue
        }

        scope.item {
            ListHeader(headerText = stat.category.uppercase())
        }

        // Null wins, places and shows become 0, and null earnings becomes "$0". Starts, win
        // percent and ROI pass through unchanged.
        scope.item {
            StatsSection(
                starts = stat.starts,
                winPercent = stat.winPercent,
                roi = stat.roi,
                wins = stat.wins ?: 0,
                places = stat.places ?: 0,
                shows = stat.shows ?: 0,
                earnings = stat.earnings ?: "$0",
                trackType = trackType
            )
        }
    }
}

@Composable
fun StatsSection(
    starts: Int = 0,
    winPercent: String = "0%",
    roi: BigDecimal = BigDecimal.ZERO,
    wins: Int = 0,
    places: Int = 0,
    shows: Int = 0,
    earnings: String = "$0",
    trackType: TrackType = TrackType.Thoroughbred
) {
    // The padding is 24dp horizontally and 16dp vertically.
    val modifier = Modifier
        .padding(24.dp, 16.dp)
    val rawStyle = MaterialTheme.typography.body1
    // An ROI of 2 or more is highlighted
    val topRowHighlightColor =
        if (roi >= BigDecimal(2)) { MaterialTheme.colors.action } else { Color.Unspecified }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        StatsSectionRow(
            label = stringResource(R.string.stats_section_starts_upper),
            colA = stringResource(R.string.stats_section_stats_upper),
            colB = stringResource(R.string.stats_roi_upper),
            colC = starts.toString(),
            colD = winPercent,
            colE = roi.toString(),
            color = topRowHighlightColor
        )
        // Other track types show only the top row.
        if (trackType == TrackType.Thoroughbred) {
            Spacer(Modifier.height(16.dp))
            StatsSectionRow(
                label = stringResource(R.string.stats_win_upper),
                colA = stringResource(R.string.stats_place_upper),
                colB = stringResource(R.string.wps_payout_show),
                colC = wins.toString(),
                colD = places.toString(),
                colE = shows.toString(),
                style = rawStyle
            )
            Spacer(Modifier.height(16.dp))
            // This label bypasses StatsSectionRow, so it is uppercased here to match the other
            // headers.
            Text(stringResource(R.string.stats_section_earnings_upper).uppercase())
            Spacer(Modifier.height(8.dp))
            Text(text = earnings, style = rawStyle)
        }
    }
}

/**
 * Only the labels are uppercased; values are shown as given. The color reaches only the value row.
 */
@Composable
private fun StatsSectionRow(
    modifier: Modifier = Modifier,
    label: String,
    colA: String,
    colB: String,
    colC: String,
    colD: String,
    colE: String,
    style: TextStyle = MaterialTheme.typography.body1,
    color: Color = Color.Unspecified
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        StatsSectionTextRow(
            first = label.uppercase(),
            second = colA.uppercase(),
            third = colB.uppercase()
        )
        Spacer(Modifier.height(8.dp))
        StatsSectionTextRow(
            style = style,
            first = colC,
            second = colD,
            third = colE,
            color = color
        )
    }
}

/**
 * Without a style argument, as for the label row, the text takes LocalTextStyle.current.
 */
@Composable
private fun StatsSectionTextRow(
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    first: String,
    second: String,
    third: String,
    color: Color = Color.Unspecified
) {
    val commonStyle = style
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each column has weight 1f, so the three columns split the width left after two 16dp gaps
        // equally.
        Text(first, Modifier.weight(1f), style = commonStyle)
        Text(second, Modifier.weight(1f), style = commonStyle)
        // Only the third column gets the color, so in the top row the highlight tints just the ROI
        // value.
        Text(third, Modifier.weight(1f), color = color, style = commonStyle)
    }
}
