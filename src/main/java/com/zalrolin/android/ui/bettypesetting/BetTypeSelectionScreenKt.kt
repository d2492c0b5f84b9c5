/*
 * Shows a list of bet types as radio-button rows under a sticky header, inside a scaffold with a
 * back-arrow app bar. The view model's uiState drives both the list and the closing of the screen.
 * Taps and the back arrow go to callbacks that default to view model methods. When closeScreen
 * turns true, the screen writes a result flag to the previous back stack entry and pops itself.
 */
package com.zalrolin.android.ui.bettypesetting

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAppBar

/**
 * The default callbacks are bound to the viewModel argument, so passing a different view model
 * also redirects them unless the callbacks are passed explicitly. By default the back arrow calls
 * showBetTypeSheet and does not pop the screen directly. navController has no default and must
 * always be supplied.
 */
@Composable
fun BetTypeSelectionScreen(
    viewModel: BetTypeSelectionViewModel = viewModel(),
    onBetTypeSelected: (String) -> Unit = viewModel::onBetTypeSelected,
    onBackButtonClick: () -> Unit = viewModel::showBetTypeSheet,
    navController: NavController,
) {
    val scaffoldState = rememberScaffoldState()

    // Keyed on Unit, so onViewInitialized runs once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.onViewInitialized()
    })

    // Reading uiState here makes recomposition pick up closeScreen. Once it is true, the inner
    // effect runs once. The flag is set before popping because previousBackStackEntry means a
    // different entry after the pop. If there is no previous entry, the safe calls skip the write
    // but the pop still happens.
    if (viewModel.uiState.closeScreen) {
        // Report the selection to the previous screen and close this one
        LaunchedEffect(key1 = Unit, block = {
            navController.previousBackStackEntry?.savedStateHandle?.set("betTypeResult", true)
            navController.popBackStack()
        })
    }

    InsetScreen {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                CdiAppBar(
                    title = stringResource(R.string.bet_settings_title),
                    navigationIcon = Icons.Filled.ArrowBack,
                    onNavigationClick = onBackButtonClick
                )
            },
            content = { padding ->
                BetTypeSelectionScreenContent(
                    state = viewModel.uiState,
                    modifier = Modifier.padding(padding),
                    onBetTypeSelected = onBetTypeSelected
                )
            }
        )
    }
}

/**
 * The opt-in is required because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun BetTypeSelectionScreenContent(
    modifier: Modifier = Modifier,
    state: BetTypesUiState,
    onBetTypeSelected: (String) -> Unit,
) {
    // The caller's modifier, which carries the scaffold padding, is applied to the header text
    // only; the LazyColumn itself gets none.
    LazyColumn {
        //Header
        stickyHeader {
            // The surface background keeps rows that scroll beneath the pinned header from showing
            // through it.
            Text(
                text = stringResource(R.string.bet_settings_betType_title),
                modifier = modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .padding(horizontal = 20.dp)
                    .padding(top = 15.dp, bottom = 5.dp),
                style = MaterialTheme.typography.subtitle1
            )
        }

        //Content
        state.betTypes.forEach { betType ->
            item {
                // Each bet type becomes one unkeyed item, so three bet types give the header plus
                // three rows, identified by position.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                        .semantics(mergeDescendants = false) {
                            selected =
                                true // indicate whether this semantics node is selected or not.
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selection shown comes only from state. A tap reports the id and waits
                    // for new state. The test tag formats displayName into a string resource, so
                    // two bet types with the same name get the same tag.
                    RadioButton(
                        selected = betType.isSelected,
                        onClick = { onBetTypeSelected(betType.id) },
                        modifier = Modifier.testTag(
                            stringResource(
                                id = R.string.bet_settings_betTypes_item_testTag,
                                betType.displayName
                            )
                        )
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // Only the radio button handles taps; the label is plain text.
                    Text(
                        text = betType.displayName,
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
