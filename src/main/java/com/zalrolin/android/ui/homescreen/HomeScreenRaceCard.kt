/*
 * Builds one fixed-size home screen card for a race, with the track name and type, an optional
 * label, an info button, the surface, distance and race type, and a bottom row holding the
 * minutes-to-post chip and a number badge. Each part reads straight from the HomeScreenRace passed
 * in. Taps are not handled here: they hand that same race object back to the caller's callbacks.
 */
package com.zalrolin.android.ui.homescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.ui.common.MtpChip
import com.zalrolin.android.ui.common.TrackNameWithType

import app.homescreen.state.HomeScreenRace
import app.torrolia.RaceMTPData

/**
 * Both callbacks default to doing nothing, and cardTag goes to testTag so UI tests can find each
 * card.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreenRaceCard(
    homeScreenRace: HomeScreenRace,
    onClick: (HomeScreenRace) -> Unit = {},
    cardTag: String,
    onLongClick: (HomeScreenRace) -> Unit = {}
) {
    // Tapping the card body sends the race to onClick.
    Card(
        onClick = { onClick(homeScreenRace) },
        modifier = Modifier
            .size(width = 250.dp, height = 85.dp)
            .testTag(cardTag),
        shape = RoundedCornerShape(8.dp),
        elevation = 5.dp
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.SpaceEvenly
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                TrackNameWithType(
                    trackName = homeScreenRace.trackName,
                    trackType = homeScreenRace.trackType,
                )
                // The label and its trailing spacer appear only when raceMtpData is present, so no
                // gap is left without it.
                homeScreenRace.raceMtpData?.label?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // Tapping this 24dp info icon calls onLongClick, not onClick. It has no content
                // description and is always tinted white.
                IconButton(
                    modifier = Modifier.size(24.dp),
                    onClick = { onLongClick(homeScreenRace) },
                    content = { Icon(imageVector = Icons.Default.Info, contentDescription = null, tint = Color.White) }
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The surface is hidden when it equals the mtp_surface_default string resource, so
                // the check runs against the localized text.
                if (homeScreenRace.surface != stringResource(id = R.string.mtp_surface_default)) Text(
                    text = homeScreenRace.surface
                )
                Text(text = homeScreenRace.distance)
                Text(text = homeScreenRace.raceType)
            }

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SpaceBetween keeps the minutes to post at the start and the badge at the end.
                MtpChip(
                    mtp = homeScreenRace.raceMtpData?.mtp ?: 0,
                    status = homeScreenRace.raceStatus,
                    postTimestamp = homeScreenRace.raceMtpData?.postTimestamp
                )
                // The badge appears only with MTP data and shows the same label as the first row.
                homeScreenRace.raceMtpData?.let {
                    RaceNumberBadge(it)
                }
            }
        }
    }
}

// The race's number ("R5") on a filled chip
@Composable
private fun RaceNumberBadge(race: RaceMTPData) {
    // Uses the theme's primary color with onPrimary text, so the badge follows the theme.
    Text(
        text = race.label,
        modifier = Modifier
            .background(MaterialTheme.colors.primary, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp),
        color = MaterialTheme.colors.onPrimary
    )
}
