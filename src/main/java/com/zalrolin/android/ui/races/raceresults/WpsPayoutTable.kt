/*
 * Renders a race's win, place and show payouts as a Compose table, with one header row followed by
 * one row per payout. The header and the rows use the same weight split: 0.4 for the runner column
 * and 0.2 for each of the three amount columns. The columns therefore line up only while both
 * sides keep these numbers matched. Each row draws a saddle cloth, a runner cell of up to three
 * stacked lines and three amount cells.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.SaddleCloth
import com.zalrolin.android.ui.common.TableHeaderCell
import com.zalrolin.android.utilities.EMPTY
import com.zalrolin.android.utilities.formatCurrency

import java.math.BigDecimal

import app.torrolia.WpsPayout

import theme.tableHeader
import theme.tableText

@Composable
fun WpsPayoutTable(
    wpsPayouts: List<WpsPayout>,
    trackType: TrackType
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The header is drawn only when at least one payout exists, so an empty list leaves an
        // empty column.
        if (wpsPayouts.any()) {
            WpsPayoutHeader()
        }
        // Every payout row, including the last, is followed by its own divider.
        wpsPayouts.forEach { payout ->
            WpsPayoutRow(payout, trackType)
            // A thickness of 0.dp draws a hairline divider
            Divider(
                color = Color.Transparent,
                thickness = 0.dp
            )
        }
    }
}

@Composable
fun WpsPayoutHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.tableHeader)
    ) {
        TableHeaderCell(
            text = stringResource(R.string.wps_program_number_short),
            modifier = Modifier.width(26.dp),
            textAlign = TextAlign.Center
        )
        // The weights 0.4 + 0.2 + 0.2 + 0.2 sum to 1.0, so these four cells share whatever width
        // remains after the fixed 26.dp program-number cell.
        TableHeaderCell(
            text = stringResource(R.string.wps_payout_horse_jockey_trainer),
            modifier = Modifier.weight(0.4f)
        )
        TableHeaderCell(
            text = stringResource(R.string.wps_payout_win),
            modifier = Modifier.weight(0.2f),
            textAlign = TextAlign.End
        )
        TableHeaderCell(
            text = stringResource(R.string.wps_payout_place),
            modifier = Modifier.weight(0.2f),
            textAlign = TextAlign.End
        )
        TableHeaderCell(
            text = stringResource(R.string.wps_payout_show),
            modifier = Modifier.weight(0.2f),
            textAlign = TextAlign.End
        )
    }
}

@Composable
fun WpsPayoutRow(wpsPayout: WpsPayout, trackType: TrackType) {
    // The row's height is IntrinsicSize.Min, so the saddle cloth's fillMaxHeight stretches to the
    // tallest cell, such as a three-line runner cell, and not to the whole available height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(MaterialTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SaddleCloth(
            modifier = Modifier.fillMaxHeight(),
            programNumber = wpsPayout.programNumber,
            trackType = trackType,
            bettingInterest = wpsPayout.bettingInterest,
            fontSize = 10.sp,
        )
        WpsPayoutCell(
            text = wpsPayout.horseName,
            secondary = wpsPayout.jockeyName,
            tertiary = wpsPayout.trainerName,
            weight = 0.4f
        )
        // Passing maxLines 1 keeps each formatted amount on a single line.
        WpsPayoutValueCell(wpsPayout.win, 1)
        WpsPayoutValueCell(wpsPayout.place, 1)
        WpsPayoutValueCell(wpsPayout.show, 1)
    }
}

@Composable
fun RowScope.WpsPayoutValueCell(decimal: BigDecimal?, maxLines: Int = 0) =
    if (decimal == null) {
        Box(
            modifier = Modifier.weight(0.2f)
        )
    } else {
        WpsPayoutCell(
            text = decimal.formatCurrency(),
            weight = 0.2f,
            textAlign = TextAlign.End,
            maxLines = maxLines
        )
    }

@Composable
fun RowScope.WpsPayoutCell(
    text: String,
    secondary: String = String.EMPTY,
    tertiary: String = String.EMPTY,
    weight: Float,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE
) {
    // Each cell gets 8.dp of padding on all sides, and its weight comes from the caller so it
    // matches the header column above it.
    Column(
        modifier = Modifier
            .padding(8.dp)
            .weight(weight)
    ) {
        Text(
            text = text,
            color = MaterialTheme.colors.tableText,
            fontWeight = FontWeight.Bold,
            textAlign = textAlign,
            maxLines = maxLines
        )
        // Empty secondary or tertiary text is skipped, so the default EMPTY values give a single
        // bold line, as in the amount cells. Only the first line is bold.
        if (secondary.isNotEmpty()) {
            Text(
                text = secondary,
                color = MaterialTheme.colors.tableText,
                textAlign = textAlign,
                maxLines = maxLines
            )
        }
        if (tertiary.isNotEmpty()) {
            Text(
                text = tertiary,
                color = MaterialTheme.colors.tableText,
                textAlign = textAlign,
                maxLines = maxLines
            )
        }
    }
}
