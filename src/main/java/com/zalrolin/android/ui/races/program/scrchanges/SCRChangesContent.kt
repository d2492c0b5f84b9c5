/*
 * Renders a track's scratches and changes: a row for each runner change, or an info card when
 * there are none, then a toggleable all-races header and, depending on its state, a numbered
 * header for each race followed by that race's change rows or a placeholder row. SCRChangesContent
 * drives the flow and passes each entry to ChangesRow along with a track type looked up from the
 * track name. The only state is the header's remembered Boolean, which the header's click callback
 * flips. Each flip recomposes the content and shows or hides the per-race section. Change rows,
 * placeholder rows and race headers each end with a Divider.
 */
package com.zalrolin.android.ui.races.program.scrchanges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.ListHeader
import com.zalrolin.android.ui.common.SaddleCloth
import app.torrolia.ScratchesChanges
import app.torrolia.ScratchesChangesEntry
import ui.theme.affiliate.primaryOnSurface
import ui.theme.affiliate.surfaceSecondary

/**
 * Emits its rows straight into the caller's layout with no container of its own, so the caller
 * decides how they are stacked.
 */
@Composable()
internal fun SCRChangesContent(
    scratchesChanges: ScratchesChanges,
    trackName: String
) {
    // The runner list and the per-race list are independent, so an empty runnerChanges shows
    // NoChanges here even when allRacesMap holds entries.
    if (scratchesChanges.runnerChanges.isNotEmpty()) {
        // TrackType.fromDisplayName is called again for every entry, though every row in one call
        // uses the same trackName.
        scratchesChanges.runnerChanges.forEach { changesEntry ->
            ChangesRow(
                changesEntry = changesEntry,
                trackType = TrackType.fromDisplayName(trackName)
            )
        }
    } else {
        NoChanges()
    }

    // remember keeps the flag across recompositions, and it starts as true, so the per-race
    // section is hidden on first display.
    var allRacesExpanded by remember {
        mutableStateOf(true)
    }

    val allRacesText = stringResource(R.string.scr_all_races)
    // Reads the state once into a plain val, so the header and the visibility check below see the
    // same value in one composition.
    val isExpanded = allRacesExpanded

    AllRacesHeader(
        text = allRacesText,
        expanded = isExpanded,
        onClick = {
            allRacesExpanded = !allRacesExpanded
        }
    )

    // The per-race list is shown only while the header state is false
    if (!isExpanded) {

        // Walks the map in its own iteration order and passes the String key unchanged to the race
        // header.
        scratchesChanges.allRacesMap.forEach { (raceNumber, raceChanges) ->
            RaceHeader(
                raceNumber = raceNumber
            )

            // A race with an empty list still gets its header, followed by a single placeholder
            // row.
            if (raceChanges.isNotEmpty()) {
                raceChanges.forEach { raceEntry ->
                    ChangesRow(
                        changesEntry = raceEntry,
                        trackType = TrackType.fromDisplayName(trackName)
                    )
                }
            } else {
                EmptyRow()
            }
        }
    }
}

/**
 * Info card whose title is the no-changes string in upper case, with an empty content slot and an
 * icon that has no content description.
 */
@Composable
private fun NoChanges() {
    CdiInfoView(
        title = stringResource(R.string.scr_no_changes).uppercase(),
        content = {},
        image = {
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_icon___info_default
                ),
                contentDescription = null
            )
        },
        modifier = Modifier.padding(horizontal = 24.dp)
    )
}

/**
 * Draws one full-width change row: the saddle cloth on the left, then the horse name, then the
 * change type and description stacked at the trailing end, and a divider below.
 */
@Composable
private fun ChangesRow(
    changesEntry: ScratchesChangesEntry,
    trackType: TrackType
) {
    // IntrinsicSize.Min sets the row to its tallest child's height, so the saddle cloth's
    // fillMaxHeight matches a two-line change column instead of taking all available height.
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(
                color = MaterialTheme.colors.surface
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SaddleCloth(
            modifier = Modifier.fillMaxHeight(),
            programNumber = changesEntry.programNumber,
            trackType = trackType,
            bettingInterest = changesEntry.programNumberInt,
            fontSize = 12.sp
        )

        // weight(1f) gives this inner row all the width left after the saddle cloth, and widthIn
        // keeps it at least 30dp wide.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
                .widthIn(
                    min = 30.dp
                )
                .weight(
                    weight = 1f
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (changesEntry.horseName.isNotEmpty()) {
                Text(
                    text = changesEntry.horseName,
                    color = MaterialTheme.colors.primaryOnSurface,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            }

            // The weighted spacer pushes the change column to the trailing edge, even when the
            // horse name is skipped.
            Spacer(
                modifier = Modifier.weight(1f)
            )

            Column(
                verticalArrangement = Arrangement.Center,
            ) {
                // The text is uppercased before the emptiness check, so an empty displayName skips
                // the Text entirely.
                val changeTypeText = changesEntry.changeType.displayName.uppercase()
                if (changeTypeText.isNotEmpty()) {
                    Text(
                        text = changeTypeText,
                        color = MaterialTheme.colors.primaryOnSurface,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }

                val descriptionText = changesEntry.description
                // description may be null; null and empty both skip the Text, so the column can
                // hold only the type, or nothing at all.
                if (!descriptionText.isNullOrEmpty()) {
                    Text(
                        text = descriptionText,
                        color = MaterialTheme.colors.primaryOnSurface,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }

    // Divider
    Divider()
}

/**
 * Header whose expanded flag picks the icon and its content description, and whose onClick is
 * passed through as the header's action.
 */
@Composable
private fun AllRacesHeader(
    text: String,
    expanded: Boolean = true,
    onClick: () -> Unit = { }
) {
    ListHeader(
        headerText = text.uppercase(),
        content = {
            Icon(
                imageVector = if (expanded) {
                    Icons.Filled.KeyboardArrowDown
                } else {
                    Icons.Filled.KeyboardArrowUp
                },
                contentDescription = if (expanded) {
                    stringResource(R.string.cd_expand_all_runners)
                } else {
                    stringResource(R.string.cd_collapse_all_runners)
                },
                tint = MaterialTheme.colors.secondary
            )
        },
        color = MaterialTheme.colors.surfaceSecondary,
        textStyle = MaterialTheme.typography.h6.copy(
            color = MaterialTheme.colors.primaryOnSurface,
            fontWeight = FontWeight.Bold
        ),
        action = onClick
    )
}

/**
 * Placeholder for a race with an empty change list, centred across the full width and followed by
 * a divider like a change row.
 */
@Composable
private fun EmptyRow() {
    Text(
        text = stringResource(R.string.scr_race_no_changes).uppercase(),
        modifier = Modifier.fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(
                16.dp
            ),
        color = MaterialTheme.colors.primaryOnSurface,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )

    // Divider
    Divider()
}

/**
 * Internal, unlike the private helpers here, so other files in the module can call it. raceNumber
 * is formatted into the race-number string, and the whole result is uppercased, including any
 * letters in raceNumber.
 */
@Composable
internal fun RaceHeader(
    raceNumber: String
) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        val raceText = stringResource(
            R.string.scr_race_number, raceNumber
        )
        Text(
            text = raceText.uppercase(),
            style = MaterialTheme.typography.h6.copy(
                fontWeight = FontWeight.Bold
            )
        )
    }

    // Divider
    Divider()
}
