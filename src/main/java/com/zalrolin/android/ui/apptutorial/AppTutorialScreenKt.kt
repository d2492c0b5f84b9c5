/*
 * Shows the app walkthrough, either as a slideshow or as a menu of sections, depending on the view
 * model's uiState.isVisible flag. AppTutorialScreen reads the view model's state and passes its
 * methods down as callbacks, so user actions go back to the view model and state changes recompose
 * the screen. Two effects can navigate away: one when the APP_TUTORIALS toggle is off, and one
 * when navigateToTrainingToWin becomes true.
 */
package com.zalrolin.android.ui.apptutorial

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.utilities.navigateToRaces
import ui.tutorial.state.AppTutorialUIState

@Composable
fun AppTutorialScreen(
    viewModel: AppTutorialViewModel,
    navController: NavController,
    onBackClick: () -> Unit = { }
) {

    // Keyed on Unit, so this runs once when the screen first enters composition. It leaves for
    // races at once if tutorials are switched off.
    LaunchedEffect(Unit) {
        if (!FeatureToggles.APP_TUTORIALS.enabled) {
            navController.navigateToRaces()
        }
    }

    // Keyed on the flag, so the effect reruns whenever it changes, but it only navigates when the
    // new value is true. Destination 2131363102 is navigated to after the races destination.
    LaunchedEffect(viewModel.uiState.navigateToTrainingToWin) {
        if (viewModel.uiState.navigateToTrainingToWin) {
            navController.navigateToRaces()
            navController.navigate(2131363102)
        }
    }

    // Enabled only while the slides are showing, so a back press closes the slideshow instead of
    // leaving the screen. While the menu shows, back press gets its normal handling.
    BackHandler( enabled = viewModel.uiState.isVisible) {
        handleBackPress(viewModel)
    }

    // Remembered outside the if, so the menu keeps its scroll position while the slides are shown
    // and hidden.
    val listState = rememberLazyListState()
    if (viewModel.uiState.isVisible) {
        AppTutorialSlideScreen(
            viewModel.uiState,
            viewModel::dismissTutorial,
            viewModel::updateSectionViewedState,
            viewModel::onSlideAdvanced
        )
    } else {
        AppTutorialContent(
            state = viewModel.sectionsState,
            listState = listState,
            onBackClick = onBackClick,
            onMenuSubItemClicked = viewModel::selectSubItem,
            onMenuItemClicked = viewModel::onMenuItemSelected
        )
    }
}

/**
 * Handles back press.
 */
private fun handleBackPress(viewModel: AppTutorialViewModel) {
    // Takes the same path as the slideshow's own dismiss callback.
    viewModel.dismissTutorial()
}

/**
 * With every parameter defaulted, this renders an empty state with no-op callbacks when called
 * without arguments.
 */
@Composable
fun AppTutorialContent(
    state: AppTutorialUIState = AppTutorialUIState(),
    listState: LazyListState = rememberLazyListState(),
    onBackClick: () -> Unit = { },
    onMenuItemClicked: (index: Int) -> Unit = { },
    onMenuSubItemClicked: (index: Int, subIndex: Int, content: Int) -> Unit = { _, _, _ -> }
) {
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            CdiAppBar(
                title = stringResource(id = R.string.btn_App_Walkthrough),
                navigationIcon = Icons.Filled.Menu,
                onNavigationClick = onBackClick,
                elevation = 0.dp
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            state = listState
        ) {
            item {
                AppTutorialHeader()
            }

            // Each menu gets its list index, which comes back through both click callbacks. The
            // -30dp offset pulls each menu up over the header's 50dp bottom padding.
            itemsIndexed(items = state.menuItems) { index, menuItem ->
                AppTutorialMenu(
                    modifier = Modifier.offset(y = -30.dp).padding(horizontal = 16.dp),
                    menuItem = menuItem,
                    itemIndex = index,
                    onItemClick = onMenuItemClicked,
                    onSectionClick = onMenuSubItemClicked
                )

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

// The tutorial's title over the menu, on the secondary colour
@Composable
private fun AppTutorialHeader() {
    // Padding order is start 12, top 12, end 16, bottom 50. Of the 50dp at the bottom, 30dp sits
    // under the first menu's offset, leaving 20dp visible.
    Surface(
        modifier = Modifier
            .background(color = MaterialTheme.colors.secondary)
            .fillMaxWidth()
            .padding(12.dp, 12.dp, 16.dp, 50.dp),
        color = MaterialTheme.colors.secondary
    ) {
        Text(
            text = stringResource(id = R.string.app_tutorial),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
    }
}
