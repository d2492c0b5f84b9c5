/*
 * Renders a track-bias statistics table in Jetpack Compose from one TrackBiasStats and one
 * RunStyleStats. TrackBiasTable is the only public entry. It builds a title string and then stacks
 * the private header rows and TrackBiasDataRow rows, in a fixed order, inside one bordered column.
 * Rows split their width with weights 0.25, 0.2, 0.2 and 0.35, and the last share is halved again;
 * one header row merges the two 0.2 shares into 0.4. Header labels line up over data cells only
 * while these weights stay the same in every row. Values arrive as strings already shaped by
 * toStatText and formatStat, and booleans from RunStyleStats.isPlusser choose which cells are
 * highlighted.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatStat
import com.zalrolin.android.utilities.toStatText

import app.sydalix.RunStyleStats
import app.sydalix.TrackBiasStats

import theme.headerBackground
import theme.highlightedText
import theme.tableBorder

/**
 * The vertical order is fixed. The title comes first, then a summary header and one summary data
 * row. Next come two run-style header rows with an impact row and a percent row, then a post
 * header row with its impact row and percent row. No remember call is used, so each recomposition
 * rebuilds every string from the two stats objects.
 */
@Composable
fun TrackBiasTable(
    trackBiasStats: TrackBiasStats,
    runStyle: RunStyleStats,
    @StringRes reportTextId: Int
) {
    // A null surface or distance becomes an empty string, but the space after it stays. With
    // surface "Dirt" and a null distance, the title starts "Dirt" followed by two spaces. The
    // date-range resource is formatted with the text of reportTextId as its argument, and the
    // begin and end dates are appended in parentheses, joined by " - ".
    val title = "${trackBiasStats.surface ?: String.empty()} ${trackBiasStats.distance ?: String.empty()} " +
        "${stringResource(id = R.string.track_bias_stats_table_date_range, stringResource(id = reportTextId))}" +
        " (${trackBiasStats.beginDate} - ${trackBiasStats.endDate})"

    // Padding comes before fillMaxWidth, so the 12dp inset lies outside the border. Clipping comes
    // before the border, so child backgrounds such as the title's header colour are cut to the
    // same 5dp rounded corners that the border draws.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .clip(RoundedCornerShape(5.dp))
            .border(
                1.dp,
                color = MaterialTheme.colors.tableBorder,
                shape = RoundedCornerShape(5.dp)
            )
    ) {
        // The background is applied before the padding in the chain, so the header colour fills
        // the whole full-width cell, including its 8dp padding around the title text.
        Text(
            text = title,
            modifier = Modifier
                .background(MaterialTheme.colors.headerBackground)
                .fillMaxWidth()
                .padding(8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        // statsRowSeparator draws the rule between rows. Every private row also ends with its own
        // call, so a rule separates each pair of stacked rows.
        statsRowSeparator()
        TrackBiasHeaderRow2()

        // The race count and the beaten-length values fall back to an empty cell when toStatText
        // yields null. Wire-to-wire and speed bias instead go through formatStat(false, true), as
        // the percent rows below do. Speed bias is turned into a String before toStatText, unlike
        // the other fields.
        val races = trackBiasStats.countRaces.toStatText() ?: String.empty()
        val wireToWire = trackBiasStats.wireToWire.toStatText().formatStat(false, true)
        val speedBias = trackBiasStats.speedBias.toString().toStatText().formatStat(false, true)
        val leaderFirst = trackBiasStats.winnerAvgBeatenLengthFirst.toStatText() ?: String.empty()
        val leaderSecond = trackBiasStats.winnerAvgBeatenLengthSecond.toStatText() ?: String.empty()

        // statsCol0IsBold is false here, so the race count sits on the surface colour like a data
        // value, not on the header colour used by label cells.
        TrackBiasDataRow(
            statsCol0 = races,
            statsCol0IsBold = false,
            statsCol1 = wireToWire,
            statsCol2 = speedBias,
            statsCol3 = leaderFirst,
            statsCol4 = leaderSecond
        )
        // These two header rows together head the run-style section. Row 4 leaves its first cell
        // blank, so its four labels fall over data columns 1 to 4.
        TrackBiasHeaderRow3()
        TrackBiasHeaderRow4()

        // Each hNL is the formatted impact of one run style, and each hNR is the flag isPlusser
        // derives from that style's plusser field. A true flag makes the matching cell Black
        // weight in the highlightedText colour.
        val h1 = stringResource(id = R.string.impact_value)
        val h1L = runStyle.runStyle1Impact.toStatText() ?: String.empty()
        val h1R = RunStyleStats.isPlusser(runStyle.runStyle1Plusser)
        val h2L = runStyle.runStyle2Impact.toStatText() ?: String.empty()
        val h2R = RunStyleStats.isPlusser(runStyle.runStyle2Plusser)
        val h3L = runStyle.runStyle3Impact.toStatText() ?: String.empty()
        val h3R = RunStyleStats.isPlusser(runStyle.runstyle3Plusser)
        val h4L = runStyle.runStyle4Impact.toStatText() ?: String.empty()
        val h4R = RunStyleStats.isPlusser(runStyle.runStyle4Plusser)

        // The label cell keeps the default statsCol0IsBold of true, so it is drawn on the header
        // background like the header rows above it.
        TrackBiasDataRow(
            statsCol0 = h1,
            statsCol1 = h1L,
            statsCol1IsBold = h1R,
            statsCol2 = h2L,
            statsCol2IsBold = h2R,
            statsCol3 = h3L,
            statsCol3IsBold = h3R,
            statsCol4 = h4L,
            statsCol4IsBold = h4R
        )

        // Percent rows pass no flags, so every value is drawn at Medium weight in the primary
        // colour. A null toStatText result reaches formatStat unchanged, with no empty-string
        // fallback here.
        TrackBiasDataRow(
            statsCol0 = stringResource(id = R.string.avg_closest_leader),
            statsCol1 = runStyle.runStyle1Percent.toStatText().formatStat(false, true),
            statsCol2 = runStyle.runStyle2Percent.toStatText().formatStat(false, true),
            statsCol3 = runStyle.runStyle3Percent.toStatText().formatStat(false, true),
            statsCol4 = runStyle.runStyle4Percent.toStatText().formatStat(false, true)
        )

        // Header for the post section. It takes the place of the two-row header used by the
        // run-style section.
        TrackBiasHeaderRow5()

        // Same pairing as the run-style impact row: one formatted value and one highlight flag for
        // each of posts 1 to 4, under the same impact label.
        val p1 = stringResource(id = R.string.impact_value)
        val p1L = runStyle.post1Impact.toStatText() ?: String.empty()
        val p1R = RunStyleStats.isPlusser(runStyle.post1Plusser)
        val p2L = runStyle.post2Impact.toStatText() ?: String.empty()
        val p2R = RunStyleStats.isPlusser(runStyle.post2Plusser)
        val p3L = runStyle.post3Impact.toStatText() ?: String.empty()
        val p3R = RunStyleStats.isPlusser(runStyle.post3Plusser)
        val p4L = runStyle.post4Impact.toStatText() ?: String.empty()
        val p4R = RunStyleStats.isPlusser(runStyle.post4Plusser)

        TrackBiasDataRow(
            statsCol0 = p1,
            statsCol1 = p1L,
            statsCol1IsBold = p1R,
            statsCol2 = p2L,
            statsCol2IsBold = p2R,
            statsCol3 = p3L,
            statsCol3IsBold = p3R,
            statsCol4 = p4L,
            statsCol4IsBold = p4R
        )

        // The last row of the table. The statsRowSeparator that TrackBiasDataRow adds draws one
        // more rule below it, still inside the bordered column.
        TrackBiasDataRow(
            statsCol0 = stringResource(id = R.string.post_win_pct),
            statsCol1 = runStyle.post1Percent.toStatText().formatStat(false, true),
            statsCol2 = runStyle.post2Percent.toStatText().formatStat(false, true),
            statsCol3 = runStyle.post3Percent.toStatText().formatStat(false, true),
            statsCol4 = runStyle.post4Percent.toStatText().formatStat(false, true)
        )
    }
}

/**
 * Header over the summary data row. The cell weights 0.25, 0.2, 0.2 and 0.35 match
 * TrackBiasDataRow. The last column stacks a 12dp title over a 12dp row that holds two half-width
 * sub-labels, one above each beaten-lengths value.
 */
@Composable
private fun TrackBiasHeaderRow2() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp)
    ) {
        Column(
            modifier = Modifier.weight(0.25f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // height(25.dp) followed by wrapContentHeight(CenterVertically) keeps the painted cell
            // 25dp tall while centring the single text line vertically inside it.
            Text(
                modifier = Modifier
                    .background(MaterialTheme.colors.headerBackground)
                    .fillMaxWidth()
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = stringResource(id = R.string.num_races),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            // Each column draws its own rule under its label, inside the column, before the
            // row-level rule at the end.
            statsRowSeparator()
        }
        // A vertical rule between header columns. Each data row uses the same sequence, so the
        // rules line up down the table.
        statsColSeparator()
        Column(
            modifier = Modifier.weight(0.2f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .background(MaterialTheme.colors.headerBackground)
                    .fillMaxWidth()
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = stringResource(id = R.string.runstyle_wire_to_wire),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            statsRowSeparator()
        }
        statsColSeparator()
        Column(
            modifier = Modifier.weight(0.2f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier
                    .background(MaterialTheme.colors.headerBackground)
                    .fillMaxWidth()
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = stringResource(id = R.string.speed_bias),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            statsRowSeparator()
        }
        statsColSeparator()
        Column(
            modifier = Modifier.weight(0.35f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only 12dp tall, half the row height, which leaves room for the rule and the 12dp
            // sub-label row below it.
            Text(
                modifier = Modifier
                    .background(MaterialTheme.colors.headerBackground)
                    .height(12.dp)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.runstyle_avg_beaten_lengths),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            statsRowSeparator()
            // Sub-labels split the column in halves of weight 0.5, matching the inner row that
            // TrackBiasDataRow uses for statsCol3 and statsCol4.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
                    .background(MaterialTheme.colors.headerBackground)
            ) {
                Text(
                    modifier = Modifier.weight(0.5f),
                    text = stringResource(id = R.string.runstyle_measured_by),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
                statsColSeparator()
                Text(
                    modifier = Modifier.weight(0.5f),
                    text = stringResource(id = R.string.start_plus_first_pos),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            }
            statsRowSeparator()
        }
    }
    // A second rule under the whole row, drawn after each column has already drawn one under its
    // own cells.
    statsRowSeparator()
}

/**
 * Upper run-style header with three cells: a 0.25 label cell, one 0.4 cell that spans the two 0.2
 * data columns, and a 0.35 cell over the split final column.
 */
@Composable
private fun TrackBiasHeaderRow3() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp)
    ) {
        // fillMaxSize here, instead of a fixed height, lets the cell take the row's full 25dp.
        Text(
            modifier = Modifier
                .weight(0.25f)
                .background(MaterialTheme.colors.headerBackground)
                .fillMaxSize()
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.track_bias_stat),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()
        Text(
            modifier = Modifier
                .weight(0.4f)
                .background(MaterialTheme.colors.headerBackground)
                .fillMaxWidth()
                .height(25.dp)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.avg_last_call),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        // A fixed 1dp spacer in the header colour. Fixed-width children are measured before the
        // weights share out the remaining width, so it narrows the weighted cells slightly and
        // adds a header-coloured strip before the separator.
        Spacer(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(MaterialTheme.colors.headerBackground)
        )
        statsColSeparator()
        Text(
            modifier = Modifier
                .weight(0.35f)
                .background(MaterialTheme.colors.headerBackground)
                .padding(0.dp)
                .fillMaxWidth()
                .height(25.dp)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.runstyle_avg_class_finish),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
    }
    statsRowSeparator()
}

/**
 * Lower run-style header. The whole row is painted with the header background, so the empty 0.25
 * Spacer reads as a blank label cell, not as a gap.
 */
@Composable
private fun TrackBiasHeaderRow4() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp)
            .background(MaterialTheme.colors.headerBackground)
    ) {
        // A weighted spacer instead of a label, so the four labels that follow start over data
        // column 1.
        Spacer(modifier = Modifier.weight(0.25f))
        statsColSeparator()
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.2f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.track_bias_early_speed_short),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.2f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.track_bias_early_spd_short),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()
        // The inner row gets weight 0.35 and splits it 0.5 and 0.5, so its two labels sit over
        // statsCol3 and statsCol4 of the data rows.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(0.dp)
                .weight(0.35f)
        ) {
            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .padding(0.dp),
                text = stringResource(id = R.string.track_bias_final_speed_short),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            statsColSeparator()
            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = stringResource(id = R.string.at_stretch),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }
    }
    statsRowSeparator()
}

/**
 * Header for the post section. It is laid out like TrackBiasHeaderRow4, but the first cell holds a
 * label instead of a blank spacer, and it is drawn as a single row.
 */
@Composable
private fun TrackBiasHeaderRow5() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp)
            .background(MaterialTheme.colors.headerBackground)
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.25f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.track_bias_num_races),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.2f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.comps),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.2f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = stringResource(id = R.string.qr2),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()
        // The same halved 0.35 inner row as in the other headers, so the two labels stay aligned
        // with the last two value cells.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(0.dp)
                .weight(0.35f)
        ) {
            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .padding(0.dp),
                text = stringResource(id = R.string.pace_final),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
            statsColSeparator()
            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = stringResource(id = R.string.post_position),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }
    }
    statsRowSeparator()
}

// statsCol0IsBold puts the first cell on the header background; the other flags highlight their cell's text.
@Composable
private fun TrackBiasDataRow(
    statsCol0: String,
    statsCol0IsBold: Boolean = true,
    statsCol1: String,
    statsCol1IsBold: Boolean = false,
    statsCol2: String,
    statsCol2IsBold: Boolean = false,
    statsCol3: String,
    statsCol3IsBold: Boolean = false,
    statsCol4: String,
    statsCol4IsBold: Boolean = false
) {
    // The layout mirrors the header rows: a 0.25 first cell, two 0.2 cells, then a 0.35 inner row
    // shared equally by the last two values. Each cell is fixed at 25dp, with its text centred
    // vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(25.dp)
    ) {
        // Only the first cell's flag changes a background. With the default true, a label cell
        // matches the header colour; callers pass false for a data value such as the race count.
        val color = if (statsCol0IsBold) {
            MaterialTheme.colors.headerBackground
        } else {
            MaterialTheme.colors.surface
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.25f)
                .background(color = color)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = statsCol0,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        statsColSeparator()

        // Each value cell takes its weight and colour from its flag: true gives FontWeight.Black
        // with highlightedText, and false gives Medium with primary. The colour argument passed to
        // Text takes precedence over any colour in the style.
        val style1 = MaterialTheme.typography.h6.copy(fontWeight = if (statsCol1IsBold) FontWeight.Black else FontWeight.Medium)
        val color1 = if (statsCol1IsBold) {
            MaterialTheme.colors.highlightedText
        } else {
            MaterialTheme.colors.primary
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.2f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = statsCol1,
            color = color1,
            textAlign = TextAlign.Center,
            style = style1
        )
        statsColSeparator()

        val style2 = MaterialTheme.typography.h6.copy(fontWeight = if (statsCol2IsBold) FontWeight.Black else FontWeight.Medium)
        val color2 = if (statsCol2IsBold) {
            MaterialTheme.colors.highlightedText
        } else {
            MaterialTheme.colors.primary
        }

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(25.dp)
                .weight(0.2f)
                .wrapContentHeight(align = Alignment.CenterVertically),
            text = statsCol2,
            color = color2,
            textAlign = TextAlign.Center,
            style = style2
        )
        statsColSeparator()
        // This inner row repeats the halved split of the headers' final column. If the 0.35 or 0.5
        // weights change here, the three header rows must change to match.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(0.dp)
                .weight(0.35f)
        ) {
            val style3 = MaterialTheme.typography.h6.copy(fontWeight = if (statsCol3IsBold) FontWeight.Black else FontWeight.Medium)
            val color3 = if (statsCol3IsBold) {
                MaterialTheme.colors.highlightedText
            } else {
                MaterialTheme.colors.primary
            }

            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically)
                    .padding(0.dp),
                text = statsCol3,
                color = color3,
                textAlign = TextAlign.Center,
                style = style3
            )
            statsColSeparator()

            val style4 = MaterialTheme.typography.h6.copy(fontWeight = if (statsCol4IsBold) FontWeight.Black else FontWeight.Medium)
            val color4 = if (statsCol4IsBold) {
                MaterialTheme.colors.highlightedText
            } else {
                MaterialTheme.colors.primary
            }

            Text(
                modifier = Modifier
                    .weight(0.5f)
                    .height(25.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                text = statsCol4,
                color = color4,
                textAlign = TextAlign.Center,
                style = style4
            )
        }
    }
    // A rule below every data row, drawn in the caller's column after the Row, so stacked rows are
    // each separated by one line.
    statsRowSeparator()
}
