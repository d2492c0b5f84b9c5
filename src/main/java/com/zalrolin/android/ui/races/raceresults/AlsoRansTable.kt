/*
 * Renders a race's also-rans as a vertical list with one row per AlsoRan, each followed by a gray
 * divider, and a single header row above them only when the list is not empty. AlsoRansTable
 * passes trackType, inStable and the selection callback unchanged to every AlsoRanDataRow, so all
 * rows share the same track styling and callback. Each row shows a saddle cloth, the horse name
 * with optional jockey and trainer lines, and, in stable mode, a stable indicator that reports the
 * runner through the callback.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.SaddleCloth
import com.zalrolin.android.ui.common.TableHeaderCell
import com.zalrolin.android.ui.brinezo.StableIndicator
import app.torrolia.AlsoRan
import theme.headerBackground
import theme.primaryText

/**
 * An empty runners list yields an empty Column with no header and no rows. The default callback
 * ignores its four arguments, so a caller that passes none gets a no-op when a stable indicator is
 * tapped.
 */
@Composable
fun AlsoRansTable(
    runners: List<AlsoRan>,
    trackType: TrackType,
    inStable: Boolean = false,
    reportRunnerSelected: (Long, String, String, String) -> Unit = { _, _, _, _ -> }
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The header is guarded so an empty result shows nothing rather than a lone title bar.
        if (runners.any()) {
            AlsoRansHeader()
        }
        runners.forEach { runner ->
            AlsoRanDataRow(
                runner = runner,
                trackType = trackType,
                inStable = inStable,
                reportRunnerSelected = reportRunnerSelected
            )

            Divider(
                thickness = 0.dp,
                color = Color.Gray
            )
        }
    }
}

/**
 * Builds one full-width header cell on the header background colour, with weight(1f) giving that
 * cell the whole row width and its label taken from a string resource.
 */
@Composable
fun AlsoRansHeader() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.headerBackground),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        TableHeaderCell(
            modifier = Modifier
                .weight(1f),
            text = stringResource(2132018414)
        )
    }
}

@Composable
fun AlsoRanDataRow(
    runner: AlsoRan,
    trackType: TrackType,
    inStable: Boolean = false,
    reportRunnerSelected: (Long, String, String, String) -> Unit = { _, _, _, _ -> }
) {
    // height(IntrinsicSize.Min) sizes the row to its tallest child, which lets the saddle cloth's
    // fillMaxHeight stretch to the full row even when jockey and trainer lines make the text
    // column taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(MaterialTheme.colors.surface),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The saddle cloth receives both the text program number and its integer form as the
        // betting interest.
        SaddleCloth(
            modifier = Modifier
                .fillMaxHeight(),
            programNumber = runner.programNumber,
            trackType = trackType,
            bettingInterest = runner.programNumberAsInt,
            fontSize = 10.sp
        )

        // weight(1f) gives the text column all the width left after the saddle cloth, the optional
        // stable indicator and the trailing spacer.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = runner.horseName,
                color = MaterialTheme.colors.primaryText,
                fontWeight = FontWeight.Black,
                textAlign = TextAlign.Start
            )

            // An empty jockey or trainer name is skipped rather than drawn as a blank line, so a
            // runner with only a horse and trainer name shows two lines.
            if (runner.jockeyName.isNotEmpty()) {
                Text(
                    text = runner.jockeyName,
                    color = MaterialTheme.colors.primaryText,
                    textAlign = TextAlign.Start
                )
            }

            if (runner.trainerName.isNotEmpty()) {
                Text(
                    text = runner.trainerName,
                    color = MaterialTheme.colors.primaryText,
                    textAlign = TextAlign.Start
                )
            }
        }

        // The indicator appears only when the caller turns on stable mode, and its state comes
        // from the runner's own isInStable flag.
        if (inStable) {
            StableIndicator(
                isInStable = runner.isInStable,
                onClick = {
                    // Only report runners that carry an id
                    runner.runnerId?.let {
                        // Arguments go in the order id, horse name, whereBred, yoB, matching the
                        // callback's (Long, String, String, String) shape.
                        reportRunnerSelected(it, runner.horseName, runner.whereBred, runner.yoB)
                    }
                }
            )
        }

        // Keeps an 8dp gap at the row's right edge.
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
    }
}
