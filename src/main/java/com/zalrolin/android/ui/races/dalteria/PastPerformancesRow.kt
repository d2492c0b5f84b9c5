/*
 * Renders one past-performance entry for a runner as a Compose block. It shows a header with the
 * formatted race date, the track and an optional play button, then a grid of labelled stats chosen
 * by track type. GalreNorRow sets the container and text styling, switching to the surfaceTertiary
 * background and onSurfaceTertiary text when the race is scratched. It then delegates to the
 * greyhound or horse details composable. Every stat passes through RunnerStatsDataItem, which
 * applies the scratched colour and hands off to DataItem. The play button only reports ppData and
 * runnerName through onIconClick.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.zalrolin.android.R
import app.galrenor.GalreNorRaceData
import com.zalrolin.android.data.enums.TrackType
import ui.theme.affiliate.onSurfaceTertiary
import ui.theme.affiliate.surfaceTertiary
import com.zalrolin.android.utilities.formatDate
import com.zalrolin.android.utilities.orDefault
import com.zalrolin.android.utilities.parseIsoDate
import java.util.Locale

/**
 * displays the content for a given past performance data.
 * It will display a horizontal list of stats for the given [ppData].
 *
 * @param ppData Race data for a past performance
 * @param runnerName Name of the entrant associated with the past performance
 * @param onIconClick Callback function which will be invoked when the icon is clicked
 */
@Composable
fun GalreNorRow(
    ppData: GalreNorRaceData,
    runnerName: String,
    trackType: TrackType = TrackType.Thoroughbred,
    onIconClick: (ppData: GalreNorRaceData, runnerName: String) -> Unit = { _, _ -> },
) {
    val colors = MaterialTheme.colors

    // These are vars so the scratched branch can replace them. In that branch, background comes
    // before padding, so the tinted area also covers the 16dp by 12dp padding rather than only the
    // content inside it.
    var modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    var textStyleHeading = MaterialTheme.typography.body1
    var textStyleSubheading = MaterialTheme.typography.subtitle1.copy(
        fontWeight = FontWeight.Bold
    )

    if (ppData.isScratched) {
        modifier = Modifier
            .background(colors.surfaceTertiary)
            .padding(horizontal = 16.dp, vertical = 12.dp)

        textStyleHeading = textStyleHeading.copy(color = colors.onSurfaceTertiary)
        textStyleSubheading = textStyleSubheading.copy(color = colors.onSurfaceTertiary)
    }

    // A date that cannot be parsed yields null and falls back to String.orDefault() instead of
    // showing raw text. Parsed dates use a full month name, an unpadded day and a four-digit year
    // in the device's default locale.
    val date = ppData.ppRaceDate.parseIsoDate()
    val dateString = date?.formatDate("MMMM d, yyyy", Locale.getDefault()) ?: String.orDefault()

    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A weight of 1f gives this text column all the width the play button leaves, which
            // keeps the button at the row's right edge.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = dateString,
                    style = textStyleHeading
                )
                Text(
                    text = ppData.ppTrack,
                    style = textStyleSubheading
                )
            }
            // The accessibility description is set through semantics on the button, and the icon's
            // contentDescription is null. This means screen readers announce the control once,
            // using the nested tab_races string inside the description resource.
            if (ppData.videoAvailable) {
                val videoDescription = stringResource(
                    R.string.past_performance_video_description,
                    stringResource(R.string.tab_races)
                )
                IconButton(
                    onClick = { onIconClick(ppData, runnerName) },
                    modifier = Modifier
                        .size(28.dp)
                        .padding(end = 4.dp)
                        .semantics {
                            this.contentDescription = videoDescription
                        }
                ) {
                    Icon(
                        imageVector = Icons.Rounded.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Only Greyhound gets the greyhound layout. Every other track type, including the default
        // Thoroughbred, uses the horse layout.
        when (trackType) {
            TrackType.Greyhound -> GalreNorRowGreyhoundDetails(ppData)
            else -> GalreNorRowHorseDetails(ppData)
        }
    }
}

@Composable
private fun GalreNorRowGreyhoundDetails(ppData: GalreNorRaceData) {
    // This double-dash replacement stands in for the box value when the race is scratched.
    val blank = stringResource(id = R.string.replacement_double_dash)

    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Row weights are shares of their sum. Here five items at 0.25 plus one at 0.15 total 1.4,
        // so the box column gets 0.15 / 1.4 ≈ 10.7% of the width and each other column ≈ 17.9%.
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_distance,
            dataText = ppData.distance,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_grade,
            dataText = ppData.grade,
            isScratched = ppData.isScratched,
        )

        // Only a positive postPosition is shown. Zero or a negative value becomes
        // String.orDefault().
        val postPositionValue = if (ppData.postPosition > 0) ppData.postPosition.toString() else String.orDefault()
        // A scratched race shows the blank. Otherwise a program number equal to the post position
        // text, for example "3" with postPosition 3, is shown once as "3". A different one, such
        // as "1A" with postPosition 2, goes into the combined resource with both values. A null
        // ppProgramNumber never equals the string, so it takes the combined form with
        // String.orDefault() in its place.
        val programNumberValue = if (ppData.isScratched) {
            blank
        } else {
            if (ppData.ppProgramNumber == postPositionValue) {
                postPositionValue
            } else {
                stringResource(id = R.string.past_performance_program_number_with_slash, ppData.ppProgramNumber ?: String.orDefault(), postPositionValue)
            }
        }
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.15f),
            headingResId = R.string.race_grid_heading_box,
            dataText = programNumberValue,
            isScratched = ppData.isScratched,
        )
        // In this greyhound layout, odds, finish and time keep their values when scratched. Only
        // their colour changes through RunnerStatsDataItem.
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_odds,
            dataText = ppData.odds,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_fin,
            dataText = ppData.finish,
            isScratched = ppData.isScratched
        )
        // The time value is shown under the winning-time heading.
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.winning_time,
            dataText = ppData.time,
            isScratched = ppData.isScratched
        )
    }
}

@Composable
private fun GalreNorRowHorseDetails(ppData: GalreNorRaceData) {
    val blank = stringResource(id = R.string.replacement_double_dash)

    // The four 0.25 items and the 0.15 item sum to 1.15, so post position gets 0.15 / 1.15 ≈ 13%
    // of the row and the others ≈ 21.7% each.
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_race_type,
            dataText = ppData.raceType,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_distance,
            dataText = ppData.distance,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_surface,
            dataText = ppData.surface,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.25f),
            headingResId = R.string.race_grid_heading_condition,
            dataText = ppData.trackCondition,
            isScratched = ppData.isScratched
        )

        // This follows the same program-number and post-position rules as the greyhound layout:
        // blank when scratched, a single value when the two match, and the combined resource
        // otherwise.
        val postPositionValue = if (ppData.postPosition > 0) ppData.postPosition.toString() else String.orDefault()
        val programNumberValue = if (ppData.isScratched) {
            blank
        } else {
            if (ppData.ppProgramNumber == postPositionValue) {
                postPositionValue
            } else {
                stringResource(id = R.string.past_performance_program_number_with_slash, ppData.ppProgramNumber ?: String.orDefault(), postPositionValue)
            }
        }
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.15f),
            headingResId = R.string.race_grid_heading_post_position,
            dataText = programNumberValue,
            isScratched = ppData.isScratched
        )
    }
    // This spacer and the two rows are emitted straight into the Column of GalreNorRow, so they
    // stack vertically below the header.
    Spacer(modifier = Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Three 0.18 items plus the 1f comment column sum to 1.54, so the comment takes 1 / 1.54 ≈
        // 65% of the width. Odds, finish and margin are replaced by the blank when scratched,
        // while the comment text is still shown.
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.18f),
            headingResId = R.string.race_grid_heading_odds,
            dataText = if (ppData.isScratched) blank else ppData.odds,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.18f),
            headingResId = R.string.race_grid_heading_fin,
            dataText = if (ppData.isScratched) blank else ppData.finish,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(0.18f),
            headingResId = R.string.race_grid_heading_margin,
            dataText = if (ppData.isScratched) blank else ppData.beatenLength,
            isScratched = ppData.isScratched
        )
        RunnerStatsDataItem(
            modifier = Modifier.weight(1f),
            headingResId = R.string.race_grid_heading_comment,
            dataText = ppData.comments,
            isScratched = ppData.isScratched
        )
    }
}

/**
 * A labelled value of a past-performance row; a scratched race's labels and values take the
 * scratched row's text colour.
 */
@Composable
private fun RunnerStatsDataItem(
    modifier: Modifier = Modifier,
    @StringRes headingResId: Int,
    dataText: String,
    isScratched: Boolean
) {
    // Color.Unspecified leaves the copied styles without a set colour, so unscratched text falls
    // back to the ambient content colour. Scratched items force onSurfaceTertiary on both the
    // label and the bold value.
    val color = if (isScratched) MaterialTheme.colors.onSurfaceTertiary else Color.Unspecified
    DataItem(
        modifier = modifier,
        label = headingResId,
        value = dataText,
        labelStyle = MaterialTheme.typography.caption.copy(color = color),
        valueStyle = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold, color = color)
    )
}
