/*
 * Renders a tappable race-conditions bar made of an optional minutes-to-post chip, a column of
 * race details and an optional chevron. RaceConditionsRow builds the outer row and hands the
 * state, a bold label style and a horizontal alignment to RaceConditionsDataColumn.
 * RaceConditionsDataColumn decides which lines and segments to draw from the boolean flags on
 * RaceConditionsState. ShowDelimiter draws the "|" separators between those segments. No state is
 * kept here, so every recomposition redraws from the RaceConditionsState passed in.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.utilities.empty
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import theme.appTypography
import theme.mtpUrgent
import theme.mtpWarning
import theme.navigationIconTint
import theme.raceConditionsBackground

/**
 * Draws a fixed 60 dp row. The color passed as iconTint fills the background, and the color passed
 * as trailingTint colors all the detail text. With the default Arrangement.Start the details fill
 * the row; any other arrangement shrinks them to their content and right-aligns them.
 */
@Composable
fun RaceConditionsRow(
    raceConditionsState: RaceConditionsState,
    showIcon: Boolean = false,
    iconTint: Color = MaterialTheme.colors.raceConditionsBackground,
    showTrailing: Boolean = true,
    trailingTint: Color = MaterialTheme.colors.onSurface,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    onClick: () -> Unit = { },
) {
    // The description is read here, in the composable scope, because stringResource cannot be
    // called inside the semantics lambda.
    val description = stringResource(id = R.string.race_conditions_description)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                iconTint
            )
            .semantics {
                contentDescription = description
            }
            .height(60.dp)
            .padding(start = 12.dp, top = 8.dp, end = 10.dp, bottom = 8.dp)
            .clickable {
                onClick.invoke()
            },
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This style is derived once and shared by every text line in the data column, so all
        // detail text is bold and uses trailingTint.
        val baseTextStyle = appTypography.label.copy(color = trailingTint, fontWeight = FontWeight.Bold)
        
        if(showTrailing) {
            MtpChip(
                mtp = raceConditionsState.raceConditions.mtp,
                status = raceConditionsState.raceConditions.raceStatus,
                postTimestamp = raceConditionsState.raceConditions.postTimestamp,
                hasBorder = true,
                // Open races are highlighted as post time gets close
                when (raceConditionsState.raceConditions.raceStatus) {
                    TrackRaceStatus.OPEN -> when (raceConditionsState.raceConditions.mtp) {
                        in 0 until 5 -> MaterialTheme.colors.mtpUrgent
                        in 5 until 99 -> MaterialTheme.colors.mtpWarning
                        else -> MaterialTheme.colors.onSurface
                    }
                    else -> MaterialTheme.colors.onSurface
                }
            )
            // The 12 dp gap exists only when the chip is shown, so with showTrailing false the
            // details start right at the row padding.
            Spacer(modifier = Modifier.size(12.dp))
        }
        // With Start, weight(1f) makes the column take all width left over after the chip. This
        // pushes the chevron to the far end. Any other arrangement compares unequal to Start, so
        // the column wraps its content and its lines align to End.
        RaceConditionsDataColumn(
            modifier = if (horizontalArrangement == Arrangement.Start) Modifier
                .fillMaxWidth()
                .weight(1f) else Modifier
                .wrapContentWidth(),
            raceConditionsState = raceConditionsState,
            textStyle = baseTextStyle,
            horizontalAlignment = if (horizontalArrangement == Arrangement.Start) {
                Alignment.Start
            } else {
                Alignment.End
            }
        )
        // The chevron is the last child, so with Start it sits at the trailing edge after the
        // weighted column.
        if (showIcon) {
            Icon(
                Icons.Default.ChevronRight,
                contentDescription = stringResource(id = R.string.go_to_last_question_in_progress),
                tint = MaterialTheme.colors.navigationIconTint
            )
        }
    }
}

/**
 * Stacks up to three lines: a race-name line, a row of metadata segments, and a grade line. Each
 * line and each segment is gated by its own flag on RaceConditionsState.
 */
@Composable
fun RaceConditionsDataColumn(
    modifier: Modifier = Modifier,
    raceConditionsState: RaceConditionsState,
    textStyle: TextStyle = LocalTextStyle.current,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start
) {
    Column(
        modifier = modifier
    ) {
        // The name falls back from displayRaceName to raceName to an empty string, and is
        // uppercased. It is capped at one ellipsized line so a long name cannot push the other
        // lines down.
        if (raceConditionsState.hasAnyNotes) {
            Text(
                text = raceConditionsState.raceConditions.displayRaceName?.uppercase()
                    ?: raceConditionsState.raceConditions.raceName?.uppercase() ?: String.empty(),
                modifier = Modifier.align(horizontalAlignment),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        }

        // Each segment below draws a leading delimiter only when at least one earlier segment in
        // this row is shown. This way separators fall only between visible items. For example,
        // with only hasTrackNotes and hasRaceInfo set, the row reads distance, "|", race type.
        Row(
            modifier = Modifier.align(horizontalAlignment)
        ) {
            if (raceConditionsState.hasTrackNotes) {
                Text(
                    text = raceConditionsState.raceConditions.displayDistance,
                    style = textStyle,
                    modifier = Modifier
                        .padding(
                            end = 6.dp
                        ), overflow = TextOverflow.Ellipsis, softWrap = false
                )
            }
            if (raceConditionsState.hasNonGreyhoundTrackName) {
                ShowDelimiter(raceConditionsState.hasTrackNotes, textStyle)
                // A null purse is formatted into race_wager_meta as an empty string rather than
                // skipped, so the template text still shows.
                Text(
                    text = stringResource(
                        id = R.string.race_wager_meta,
                        raceConditionsState.raceConditions.purse ?: String.empty()
                    ),
                    style = textStyle,
                    modifier = Modifier
                        .padding(end = 6.dp), overflow = TextOverflow.Ellipsis, softWrap = false
                )
            }
            // The delimiter test here covers both segments that can come before it: the purse and
            // the distance.
            if (raceConditionsState.hasNonGreyhoundEntry) {
                ShowDelimiter(
                    raceConditionsState.hasNonGreyhoundTrackName || raceConditionsState.hasTrackNotes,
                    textStyle
                )
                Text(
                    text = raceConditionsState.raceConditions.surfaceLabel.uppercase(),
                    style = textStyle,
                    modifier = Modifier
                        .padding(end = 6.dp), overflow = TextOverflow.Ellipsis, softWrap = false
                )
            }
            if (raceConditionsState.hasRaceInfo) {
                ShowDelimiter(
                    raceConditionsState.hasNonGreyhoundTrackName || raceConditionsState.hasTrackNotes || raceConditionsState.hasNonGreyhoundEntry,
                    textStyle
                )
                Text(
                    text = raceConditionsState.raceConditions.raceTypeLabel,
                    style = textStyle,
                    modifier = Modifier
                        .padding(end = 6.dp), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
                )
            }
            // This segment shows ageRestrictions, uppercased, or an empty string when it is null.
            // Its delimiter test ORs all four earlier flags.
            if (raceConditionsState.hasComment) {
                ShowDelimiter(
                    raceConditionsState.hasNonGreyhoundTrackName || raceConditionsState.hasTrackNotes || raceConditionsState.hasNonGreyhoundEntry || raceConditionsState.hasRaceInfo,
                    textStyle
                )
                Text(
                    text = raceConditionsState.raceConditions.ageRestrictions?.uppercase() ?: String.empty(),
                    style = textStyle,
                    modifier = Modifier
                        .padding(end = 6.dp), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
                )
            }
        }

        // The grade line does not wrap and ellipsizes instead. A null grade still draws an empty
        // line while the flag is set.
        if (raceConditionsState.hasGreyhoundTrackName) {
            Text(
                text = raceConditionsState.raceConditions.grade ?: String.empty(),
                modifier = Modifier.align(horizontalAlignment),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                style = textStyle
            )
        }
    }
}

/**
 * Emits nothing when showDelimiter is false, so callers can call it unconditionally before each
 * segment. The 6 dp end padding matches the spacing on the segments.
 */
@Composable
private fun ShowDelimiter(showDelimiter: Boolean, textStyle: TextStyle) {
    if (showDelimiter) {
        Text(
            text = "|",
            style = textStyle,
            modifier = Modifier
                .padding(end = 6.dp)
        )
    }
}
