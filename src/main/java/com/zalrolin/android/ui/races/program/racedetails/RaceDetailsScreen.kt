/*
 * Renders a race's details screen from the view model's state: a bar with the track and race
 * number, a tab row and the selected tab's content. The track stats panel shows only when the
 * state allows it. Tab and tooltip clicks go back to the view model, which updates the state this
 * screen reads; a tooltip's text appears in a modal while a tooltip type is set.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zalrolin.android.R
import com.zalrolin.android.features.races.raceData.details.RaceDetailTabs
import com.zalrolin.android.features.races.raceData.details.RaceDetailsViewModel
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.TextTab
import jalranix.ModalScaffold

/**
 * A race's details: its tabs (the details text, the scratches and changes) and, where the race has
 * them, the track stats below; a stat's info icon opens its tooltip.
 */
@Composable
fun RaceDetailsScreen(viewModel: RaceDetailsViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the view model is initialised once per owner and receives
    // it.
    LaunchedEffect(lifecycleOwner) { viewModel.onViewInitialized(lifecycleOwner) }
    // Read on each composition straight from the view model.
    val state = viewModel.raceDetailsUIState

    // The track name is uppercased for the title, and the race number goes into the subtitle
    // format.
    Scaffold(backgroundColor = MaterialTheme.colors.surface, topBar = {
        CdiAppBar(
            title = state.raceDetails.trackName.uppercase(),
            subtitle = stringResource(R.string.label_race_number, state.raceDetails.raceNumber),
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = viewModel::onBackClick
        )
    }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            CdiTabRow(tabRowState = state.tabRowState) {
                // The cast requires every tab in the row to be a RaceDetailTabs; any other Tab
                // type throws ClassCastException.
                val tab = it.tab as RaceDetailTabs
                TextTab(selected = it.selected, onClick = { viewModel.onTabSelected(tab) }, text = tab.displayName)
            }
            RaceDetailsTabContent(state)
            // The stats panel is added only when the state says so, and its info icons report
            // through onToolTipClick.
            if (state.showStats) RaceDetailsBottomPanel(state, viewModel::onToolTipClick)
        }
        // The modal is composed only while a tooltip type is set; its visibility comes from
        // modalVisible, and dismissal goes to onModalCancel.
        state.toolTipType?.let { type ->
            ModalScaffold(visibleState = state.modalVisible, title = stringResource(type.header), showClose = true,
                onDismiss = viewModel::onModalCancel) {
                Text(stringResource(type.toolTipInfo), Modifier.padding(16.dp))
            }
        }
    }
}
