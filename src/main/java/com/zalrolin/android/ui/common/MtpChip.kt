/*
 * Renders a race's minutes-to-post chip as bold colored text. Each public MtpChip overload gathers
 * minutes to post, a status and a post timestamp from a Race, a RaceMTPData or raw values, and
 * passes them to getRaceMtp, which returns a color and label pair. DrawMtp then draws that label,
 * optionally inside a bordered 80dp box. Only the Race overload checks its own status argument
 * before getRaceMtp. The other two overloads accept a color that replaces the computed one.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.torrolia.RaceMTPData
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.utilities.formatTimestamp
import ui.theme.affiliate.mtpClosed
import ui.theme.affiliate.mtpLater
import ui.theme.affiliate.mtpNow
import ui.theme.affiliate.mtpOff
import ui.theme.affiliate.mtpSoon
import java.util.Locale

@Composable
private fun DrawMtp(
    modifier: Modifier = Modifier,
    text: String,
    mtpInfoColor: Color,
    hasBorder: Boolean,
    fontSize: TextUnit = MaterialTheme.typography.body1.fontSize,
    textAlign: TextAlign = TextAlign.Center,
) {
    // With a border, the modifier becomes an 80dp square outlined in the label color with the
    // theme's small shape. Padding is applied after the border, so the 4dp gap sits inside the
    // outline. Without a border, the caller's modifier is used unchanged.
    val colorModifier = if (hasBorder) {
        modifier
            .size(80.dp)
            .border(
                width = 1.dp,
                color = mtpInfoColor,
                shape = MaterialTheme.shapes.small
            )
            .padding(horizontal = 4.dp, vertical = 4.dp)
    } else {
        modifier
    }

    // The label is uppercased with Locale.ROOT so the result does not depend on the device
    // language; for example "Official" shows as "OFFICIAL", and the am/pm marker of a formatted
    // post time appears in upper case.
    Text(
        modifier = colorModifier,
        text = text.uppercase(Locale.ROOT),
        textAlign = textAlign,
        fontWeight = FontWeight.Bold,
        fontSize = fontSize,
        color = mtpInfoColor,
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun MtpChip(
    modifier: Modifier = Modifier,
    race: Race,
    status: TrackRaceStatus = TrackRaceStatus.OPEN,
    hasBorder: Boolean = true,
    fontSize: TextUnit = MaterialTheme.typography.body1.fontSize,
    textAlign: TextAlign = TextAlign.Center,
) {
    // The status argument, which defaults to OPEN, only decides the "Closed" label here. Every
    // other label comes from race.raceStatus, so a race whose raceStatus is OFF still shows "Off"
    // when status is left at OPEN.
    val mtpInfoTriple = when (status) {
        TrackRaceStatus.CLOSED, TrackRaceStatus.CANCELED -> {
            Pair(first = MaterialTheme.colors.mtpClosed, second = "Closed")
        }

        else -> {
            getRaceMtp(race.mtp, race.raceStatus, race.postTimestamp)
        }
    }

    DrawMtp(
        modifier = modifier,
        hasBorder = hasBorder,
        text = mtpInfoTriple.second,
        mtpInfoColor = mtpInfoTriple.first,
        fontSize = fontSize,
        textAlign = textAlign
    )
}

@Composable
fun MtpChip(
    race: RaceMTPData,
    hasBorder: Boolean = false,
    mtpInfoColor: Color? = null,
    fontSize: TextUnit = MaterialTheme.typography.body1.fontSize,
) {
    MtpChip(
        mtp = race.mtp,
        status = race.status,
        postTimestamp = race.postTimestamp,
        hasBorder = hasBorder,
        mtpInfoColor = mtpInfoColor,
        fontSize = fontSize
    )
}

@Composable
fun MtpChip(
    mtp: Int = 0,
    status: TrackRaceStatus,
    postTimestamp: Long? = 0,
    hasBorder: Boolean = false,
    mtpInfoColor: Color? = null,
    fontSize: TextUnit = MaterialTheme.typography.body1.fontSize,
) {
    // A null post timestamp becomes 0, which getRaceMtp treats as an unknown post time, so mtp 120
    // with no timestamp shows "TBA".
    val mtpInfoTriple = getRaceMtp(mtp, status, postTimestamp ?: 0)

    DrawMtp(
        hasBorder = hasBorder,
        text = mtpInfoTriple.second,
        mtpInfoColor = mtpInfoColor ?: mtpInfoTriple.first,
        fontSize = fontSize
    )
}

/**
 * Picks the chip color and label for a race from its status, minutes to post and post time.
 */
@Composable
private fun getRaceMtp(
    mtp: Int,
    status: TrackRaceStatus,
    postTimestamp: Long
): Pair<Color, String> =

    when (status) {
        // Reached with CLOSED from the RaceMTPData and mtp overloads, which label it
        // "Closed". The Race overload shows "Closed" before getting here.
        TrackRaceStatus.OFFICIAL -> {
            Pair(
                first = MaterialTheme.colors.mtpLater,
                second = "Official"
            )
        }

        TrackRaceStatus.CLOSED, TrackRaceStatus.CANCELED -> {
            Pair(first = MaterialTheme.colors.mtpClosed, second = "Closed")
        }

        TrackRaceStatus.OFF -> {
            Pair(first = MaterialTheme.colors.mtpOff, second = "Off")
        }

        TrackRaceStatus.UNKNOWN -> {
            Pair(first = MaterialTheme.colors.mtpLater, second = "TBA")
        }

        else -> {
            // Minutes 0 to 4 use the now color and 5 to 98 the soon color; for example, mtp 3
            // gives "3 MTP". A value of 99 or more, or a negative mtp, falls through to the post
            // time checks.
            if (mtp in 0..4) {
                Pair(first = MaterialTheme.colors.mtpNow, second = "$mtp MTP")
            } else if (mtp in 5..98) {
                Pair(first = MaterialTheme.colors.mtpSoon, second = "$mtp MTP")
            } else if (postTimestamp == 0L) {
                Pair(first = MaterialTheme.colors.mtpLater, second = "TBA")
            } else {
                // A nonzero timestamp is shown as a clock time in the h:mm a pattern instead of a
                // minute count.
                Pair(
                    first = MaterialTheme.colors.mtpLater,
                    second = formatTimestamp("h:mm a", postTimestamp)
                )
            }
        }
    }
