/*
 * Builds the Inbox screen from a view model's state and routes its user actions back to that view
 * model or to navigation. InboxScreen reads the UI state and dialog state on each composition. It
 * passes them, with callbacks, to the stateless InboxScreenContent, which renders an optional
 * alert dialog, an app bar with a back arrow, an optional delete row and a list of content cards.
 * Delete clicks and dialog actions go to the view model. The back arrow pops the back stack, and
 * the button on the empty list navigates to a fixed destination. Whether the dialog and the delete
 * row show depends only on the passed state, so changing either means changing the view model's
 * state.
 */
package com.zalrolin.android.ui.inbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.ui.components.CdiButton
import com.braze.jetpackcompose.contentcards.ContentCardsList
import com.braze.jetpackcompose.contentcards.styling.ContentCardListStyling
import com.zalrolin.android.R
import com.zalrolin.android.features.inbox.InboxViewModel
import com.zalrolin.android.ui.common.CdiAlertDialog
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import state.InboxUiState

/**
 *  Entry point to the Inbox screen
 */
@Composable
fun InboxScreen(
    navController: NavController,
    viewModel: InboxViewModel,
) {
    // Both values are read straight from the view model, so the screen shows new values only when
    // InboxScreen recomposes.
    val inboxUiState = viewModel.uiState
    val alertDialogState = viewModel.alertDialogState
    // The method references bind to this viewModel instance, so delete clicks and dialog actions
    // reach it directly, while the two navigation lambdas capture navController.
    InboxScreenContent(
        uiState = inboxUiState,
        alertDialogState = alertDialogState,
        onBackClick = { navigateBack(navController) },
        onDeleteClick = viewModel::onDeleteClick,
        onSettingsClick = { navigateToSettings(navController) },
        onAlertAction = viewModel::onAlertDialogAction,
    )
}

/**
 * Every input arrives as a parameter, and the defaults (empty callbacks, a default
 * AlertDialogState) let this be composed without a view model.
 */
@Composable
private fun InboxScreenContent(
    uiState: InboxUiState,
    alertDialogState: AlertDialogState = AlertDialogState(),
    onDeleteClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onAlertAction: (AlertDialogActions, String) -> Unit = { _, _ -> },
) {
    // remember keeps the same ScaffoldState across recompositions; it is only handed to Scaffold.
    val scaffoldState = rememberScaffoldState()

    // The dialog is composed before the scaffold and only while isVisible is true; hiding it
    // relies on the view model updating alertDialogState after an action.
    if (alertDialogState.isVisible) {
        // onAlertAction takes an AlertDialogActions value and a String; in InboxScreen it forwards
        // them to viewModel.onAlertDialogAction.
        CdiAlertDialog(
            state = alertDialogState,
            action = onAlertAction,
        )
    }

    // The scaffold's content padding is applied to the Column below, so the cards start under the
    // top bar rather than behind it.
    InsetScreen {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                CdiAppBar(
                    title = stringResource(R.string.inbox),
                    navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
                    onNavigationClick = onBackClick,
                )
            },
            content = { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                ) {
                    // The delete row appears only while uiState.isLoading is true; otherwise the
                    // Column holds just the cards list.
                    if (uiState.isLoading) {
                        // Clickable delete row, aligned to the end of the screen
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .semantics { isTraversalGroup = true },
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Arrangement.End in the outer Row pushes this Row to the end edge,
                            // and wrapContentWidth keeps it as wide as icon plus label. The
                            // padding comes before clickable, so the 8 dp vertical and 15 dp end
                            // margins fall outside the touch target.
                            Row(
                                modifier = Modifier
                                    .padding(vertical = 8.dp)
                                    .padding(end = 15.dp)
                                    .wrapContentWidth()
                                    .clickable(onClick = onDeleteClick)
                                    .testTag(stringResource(2132018772)),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // The icon and label share MaterialTheme.colors.secondary, and the
                                // contentDescription gives screen readers text for the icon.
                                Icon(
                                    imageVector = Icons.Filled.Delete,
                                    contentDescription = stringResource(2132018164),
                                    modifier = Modifier
                                        .padding(end = 6.dp)
                                        .size(24.dp),
                                    tint = MaterialTheme.colors.secondary,
                                )
                                // This 8 dp end padding comes after clickable, so it stays inside
                                // the touch target.
                                Text(
                                    text = stringResource(2132017496),
                                    modifier = Modifier.padding(end = 8.dp),
                                    color = MaterialTheme.colors.secondary,
                                    style = MaterialTheme.typography.h5,
                                )
                            }
                        }
                    }
                    // ContentCardsList fills the remaining height and width; when it has no cards
                    // it composes emptyScreenComposable instead.
                    ContentCardsList(
                        contentCardListStyling = ContentCardListStyling(
                            Modifier
                                .fillMaxHeight()
                                .fillMaxWidth()
                        ),
                        emptyScreenComposable = {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                // The 50 dp top padding is part of the centred group, so the
                                // visible message and button sit 25 dp below true centre.
                                Text(
                                    text = stringResource(2132018134),
                                    modifier = Modifier.padding(top = 50.dp, bottom = 12.dp),
                                    style = MaterialTheme.typography.h3,
                                )
                                // Clicking runs onSettingsClick, which InboxScreen maps to
                                // navigateToSettings.
                                CdiButton(
                                    text = stringResource(id = R.string.retry),
                                    onClick = onSettingsClick
                                )
                            }
                        }
                    )
                }
            }
        )
    }
}

private fun navigateBack(navController: NavController) {
    // popBackStack returns a Boolean that is ignored, so if nothing can be popped, this screen
    // does nothing further.
    navController.popBackStack()
}

private fun navigateToSettings(navController: NavController) {
    // Navigates by a destination id given as a raw integer; the id must exist in the current
    // navigation graph, or navigate throws.
    navController.navigate(2131362712)
}
