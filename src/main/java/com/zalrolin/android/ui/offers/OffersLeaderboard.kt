/*
 * Fills a lazy list with a contest leaderboard, choosing from the ContestLeaderboard state between
 * a table, an invalid-points message and a loading indicator. In the table state it emits a
 * last-update row, an optional limit row, a sticky column header and one row per entry, in that
 * order. The header and entry rows use the same column weights (0.2, 0.4, 0.2, 0.2), so their
 * columns line up. Entry rows draw 1dp separators that default to surfaceTertiary, the header's
 * background colour.
 */
package com.zalrolin.android.ui.offers

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CdiProgressBar
import app.offers.ContestLeaderboard
import app.offers.LeaderboardEntry
import ui.theme.affiliate.surfaceTertiary
import java.math.RoundingMode

/**
 * The opt-in is needed because stickyHeader below is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Suppress("ComposableContentLambdaName")
fun LazyListScope.offersLeaderboard(
    leaderboard: ContestLeaderboard,
    horizontalPadding: Dp
) {
    // Branch order decides the state. Entries plus valid points show the table. Invalid points
    // show the error whether or not entries exist. The remaining case, valid points with no
    // entries, shows the loading indicator: an empty list with hasValidPoints true gives the
    // progress bar.
    when {

        leaderboard.leaderboardEntries.isNotEmpty() && leaderboard.hasValidPoints ->
        {
            item {
                LeaderboardLastUpdateRow(
                    modifier = Modifier.padding(
                        start = horizontalPadding,
                        top = 16.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                    lastUpdateDateTime = leaderboard.lastUpdateDateTime,
                    lastRaceNumber = leaderboard.lastRaceNumber
                )
            }

            // A limit of zero or less omits the limit row entirely.
            if (leaderboard.limit > 0) {
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        Text(
                            text = stringResource(
                                id = R.string.leaderboard_limit, leaderboard.limit
                            ),
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }

            // The header stays pinned at the top while the entry rows scroll beneath it.
            stickyHeader {
                LeaderboardHeader(
                    modifier = Modifier.padding(horizontal = horizontalPadding)
                )
            }

            // No key is passed, so each row item is identified by its position in the list.
            items(leaderboard.leaderboardEntries) { leaderboardEntry ->
                LeaderboardEntryRow(
                    modifier = Modifier.padding(horizontal = horizontalPadding),
                    entry = leaderboardEntry
                )
            }
        }
        !leaderboard.hasValidPoints ->
        {
            item {
                LeaderboardError()
            }
        }
        else ->
        {
            item {
                // The progress bar is a single item sized with fillMaxSize, and its label is the
                // retrieving-leaderboard string in upper case.
                CdiProgressBar(
                    modifier = Modifier
                        .fillMaxSize(),
                    loadingText = stringResource(id = R.string.retrieving_leaderboard).uppercase()
                )
            }
        }
    }
}

@Composable @Suppress("ComposableContentLambdaName")
fun RowSeparator(color: Color = MaterialTheme.colors.surfaceTertiary) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(color = color)
    )
}

@Composable @Suppress("ComposableContentLambdaName")
fun ColSeparator(color: Color = MaterialTheme.colors.surfaceTertiary) {
    Box(
        modifier = Modifier
            .width(1.dp)
            .fillMaxHeight()
            .background(color = color)
    )
}

/**
 * RowScope is passed in explicitly because weight is only available inside a RowScope; with(scope)
 * brings it into reach. The 8dp padding is applied inside the weighted width, so it does not
 * change how the columns share the row.
 */
@Composable @Suppress("ComposableContentLambdaName")
private fun TableCell(scope: RowScope, text: String, weight: Float) {
    with (scope) {
        Text(
            text,
            Modifier
                .weight(weight = weight)
                .padding(8.dp),
            textAlign = TextAlign.Start
        )
    }
}

@Composable @Suppress("ComposableContentLambdaName")
private fun LeaderboardEntryRow(
    modifier: Modifier = Modifier,
    entry: LeaderboardEntry
) {
    Column(
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Five vertical separators surround and divide the four cells, and each takes 1dp
            // outside the weighted widths.
            ColSeparator()
            TableCell(scope = this, text = entry.position.toString(), weight = 0.2f)
            ColSeparator()
            TableCell(scope = this, text = entry.name, weight = 0.4f)
            ColSeparator()
            // A null state is shown as "-".
            TableCell(scope = this, text = entry.state ?: "-", weight = 0.2f)
            ColSeparator()
            // Points are rounded to two decimals half-up before display, e.g. 12.345 becomes
            // "12.35" and 7 becomes "7.00".
            TableCell(scope = this, text = entry.points.setScale(2, RoundingMode.HALF_UP).toString(), weight = 0.2f)
            ColSeparator()
        }
        // The 1dp line under each entry separates consecutive rows.
        RowSeparator()
    }
}

@Composable @Suppress("ComposableContentLambdaName")
fun LeaderboardError() {
    // Fills the available space with an info icon and the invalid-points title in upper case. The
    // content slot is left empty.
    CdiInfoView(
        modifier = Modifier
            .fillMaxSize(),
        image = {
            Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
        },
        title = stringResource(id = R.string.invalid_points).uppercase(),
        content = { }
    )
}

@Composable @Suppress("ComposableContentLambdaName")
private fun LeaderboardHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surfaceTertiary)
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = stringResource(id = R.string.column_rank),
            modifier = Modifier
                .weight(weight = 0.2f),
            textAlign = TextAlign.Start
        )

        Text(
            text = stringResource(id = R.string.column_name),
            modifier = Modifier
                .weight(weight = 0.4f),
            textAlign = TextAlign.Start
        )

        Text(
            text = stringResource(id = R.string.column_state),
            modifier = Modifier
                .weight(weight = 0.2f),
            textAlign = TextAlign.Start
        )

        Text(
            text = stringResource(id = R.string.column_points),
            modifier = Modifier
                .weight(weight = 0.2f),
            textAlign = TextAlign.Start
        )
    }
}

@Composable @Suppress("ComposableContentLambdaName")
private fun LeaderboardLastUpdateRow(
    modifier: Modifier = Modifier,
    lastUpdateDateTime: String,
    lastRaceNumber: Int
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // The last_update string is formatted with the date-time text first and the race number
        // second, in body2 style.
        Text(
            text = stringResource(
                id = R.string.last_update, lastUpdateDateTime, lastRaceNumber
            ),
            style = MaterialTheme.typography.body2
        )
    }
}
