/*
 * Holds composable lambdas that are each created once as properties of an object, so callers can
 * pass the same instances rather than building new lambdas on every recomposition. Several build
 * on each other: the snackbar host slot uses the error snackbar lambda, and the list-message
 * lambdas wrap plain text or loading content in ListMessageItem. The last three draw a sample
 * track list section, one sample track row with two races, and the full screen content with a new
 * empty RacesScreenState and InboxManager. In the sample race data, 1,560,000 ms is 26 × 60 ×
 * 1000, so the start time matches the 26 passed just before it.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.TrackListItem
import com.zalrolin.android.data.models.races.Race
import com.zalrolin.android.data.models.races.Track
import com.zalrolin.android.ui.common.ErrorSnackbar
import inbox.InboxManager
import racesstate.RacesScreenState

object TodaysRacesComposableSingletons {
    /**
     * Gives each message that SnackbarHost shows to ErrorSnackbar, which does all the drawing.
     */
    val lambda_1: @Composable (SnackbarData) -> Unit = { data ->
        ErrorSnackbar(data)
    }

    /**
     * Because lambda_1 fills the snackbar slot, every snackbar this host shows looks like an error
     * snackbar.
     */
    val lambda_2: @Composable (SnackbarHostState) -> Unit = {
        SnackbarHost(it, snackbar = lambda_1)
    }

    /**
     * Draws a fixed 15dp icon whose accessibility label comes from a string resource.
     */
    val lambda_3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_zoom_in),
            contentDescription = stringResource(R.string.cd_view),
            modifier = Modifier.size(15.dp),
            tint = MaterialTheme.colors.i()
        )
    }

    /**
     * Defined on LazyItemScope, so it can only be passed as a lazy list item body, not called as a
     * plain composable.
     */
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Column {
            // Leaves 16dp of space above the row, between it and the previous list item.
            Spacer(modifier = Modifier.height(16.dp))
            // Padding is applied before fillMaxWidth, so the row still spans the parent while its
            // content starts 15dp in.
            Row(
                modifier = Modifier
                    .padding(start = 15.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.b()
            ) {
                Text(stringResource(2132018802))
            }
        }
    }

    // Loading indicator with its caption
    val lambda_5: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth()) {
            // A 30dp indicator with a 3dp stroke, placed within the full-width column by the given
            // alignment.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.g())
                    .size(30.dp),
                color = MaterialTheme.colors.j(),
                strokeWidth = 3.dp
            )
            // Puts an 8dp gap between the spinner and its caption.
            Spacer(modifier = Modifier.height(8.dp))
            // Filling the width lets textAlign place the caption across the whole column rather
            // than just inside the text's own width.
            Text(
                text = stringResource(R.string.now_loading),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.a()
            )
        }
    }

    /**
     * Puts the loading content inside ListMessageItem so it can be used as a lazy list item.
     */
    val lambda_6: @Composable LazyItemScope.() -> Unit = {
        ListMessageItem(lambda_5)
    }

    /**
     * Message text laid out like the loading caption, given to ListMessageItem by lambda_8.
     */
    val lambda_7: @Composable () -> Unit = {
        Text(
            text = stringResource(2132018799),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.a()
        )
    }

    val lambda_8: @Composable LazyItemScope.() -> Unit = {
        ListMessageItem(lambda_7)
    }

    /**
     * A literal string, unlike the other texts here, which are read from resources.
     */
    val lambda_9: @Composable () -> Unit = {
        Text("No Favorites")
    }

    /**
     * A plain composable, not a LazyItemScope one, so it can be called outside a lazy list.
     */
    val lambda_10: @Composable () -> Unit = {
        ListMessageItem(lambda_9)
    }

    /**
     * Draws a section built from sampleTrackListSection().
     */
    val lambda_11: @Composable () -> Unit = {
        TrackListSection(sampleTrackListSection())
    }

    // Sample track with one open and one official race
    val lambda_12: @Composable () -> Unit = {
        val type = TrackType.Thoroughbred
        val races = listOf(
            Race(
                "Kentucky Derby", type, 1, "trackKey", "raceKey", "raceDate", 26,
                // 26 minutes from now
                System.currentTimeMillis() + 1560000,
                TrackRaceStatus.OPEN, "1 1/4 M", "Dirt", null, "3YO", "Mare", null, "USA",
                "The biggest race in all of horse racing.", "G3", null, null, "2000000", null, null, false
            ),
            Race(
                "Kentucky Derby", type, 1, "trackKey", "raceKey", "raceDate", 26,
                System.currentTimeMillis() + 1560000,
                TrackRaceStatus.OFFICIAL, "1 1/4 M", "Dirt", null, "3YO", "Mare", null, "USA",
                "The biggest race in all of horse racing.", "G3", null, null, "2000000", null, null, false
            )
        )
        val track = Track("trackKey", "brisCode", type, "Maple Ridge Park", TrackRaceStatus.OPEN, 5, "raceDate")
        TrackListRow(TrackListItem.TrackEntry(track, "Maple Ridge Park", "id", false, races))
    }

    /**
     * Only the NavController goes through remember and survives recomposition; RacesScreenState()
     * and InboxManager() are built anew each time this lambda runs.
     */
    val lambda_13: @Composable () -> Unit = {
        TodaysRacesContent(
            RacesScreenState(),
            navController = rememberNavController(),
            inboxManager = InboxManager()
        )
    }
}
