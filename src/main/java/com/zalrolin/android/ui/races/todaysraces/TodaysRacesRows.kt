/*
 * Small composables for today's races list. Two centred messages for empty sections are both drawn
 * by the shared ListMessage. The filter row's actions only reorder their arguments and pass them
 * on to SearchAndInfoIcons.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalrolin.android.R
import screenstate.RacesScreenState

/** Under the favourites header of a signed-in user without favourite tracks. */
@Composable
internal fun NoFavoritesMessage() = ListMessage(stringResource(R.string.todays_races_no_favorites))

/** Under a section with no tracks, as when today's tracks could not be loaded. */
@Composable
internal fun NoTracksMessage() = ListMessage(stringResource(R.string.todays_races_no_tracks))

/**
 * Full width, 16.dp padding on every side and centred text keep the message in the middle of the
 * list.
 */
@Composable
private fun ListMessage(text: String) =
    Text(text, Modifier.fillMaxWidth().padding(16.dp), textAlign = TextAlign.Center)

/** The filter row's actions: search and the info (key) icon. */
@Composable
internal fun TodaysRacesFilterActions(
    onInfoClicked: () -> Unit,
    navController: NavController,
    onSearchClicked: () -> Unit,
    state: RacesScreenState
) = SearchAndInfoIcons(onSearchClicked, navController, onInfoClicked, state)
