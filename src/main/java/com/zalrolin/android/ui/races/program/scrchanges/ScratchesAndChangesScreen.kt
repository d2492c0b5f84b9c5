/*
 * Renders a race's scratches-and-changes screen. ScratchesAndChangesScreen starts the view model
 * once per lifecycle owner and passes the view model's UI state to ScratchesAndChangesContent.
 * That content draws an app bar with the uppercased track name and program number. Below it comes
 * a centred spinner while loading, or else a scrollable column with a header row and the list
 * drawn by SCRChangesContent. Data only flows down from the view model, and the one event sent
 * back up is the back click.
 */
package com.zalrolin.android.ui.races.program.scrchanges

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.CdiAppBar
import app.scratches.state.ScratchesAndChangesUIState as ScratchesAndChangesUiState
import theme.headerBackground
import theme.headerText

@Composable
fun ScratchesAndChangesScreen(
    viewModel: ScratchesAndChangesViewModel,
    onBackClick: () -> Unit = {}
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so onViewInitialized runs once for that owner and not on every
    // recomposition; if the owner changes, the effect is cancelled and runs again with the new
    // one.
    LaunchedEffect(lifecycleOwner) {
        viewModel.onViewInitialized(lifecycleOwner)
    }

    // The state is read again on each recomposition of this function and handed down unchanged.
    ScratchesAndChangesContent(
        scratchesAndChangesUIState = viewModel.getUiState(),
        onBackClick = onBackClick
    )
}

/**
 * Depends only on its parameters, so any ScratchesAndChangesUiState can drive it without a view
 * model.
 */
@Composable
fun ScratchesAndChangesContent(
    scratchesAndChangesUIState: ScratchesAndChangesUiState,
    onBackClick: () -> Unit = {}
) {
    // Remembered so the scaffold state survives recomposition instead of being recreated.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            CdiAppBar(
                title = scratchesAndChangesUIState.trackName.uppercase(),
                subtitle = stringResource(R.string.valueWithPrefix_programNumber, scratchesAndChangesUIState.raceNumber).uppercase(),
                navigationIcon = Icons.Default.ArrowBack,
                onNavigationClick = onBackClick,
                backgroundColor = MaterialTheme.colors.primary,
                contentColor = Color.White
            )
        }
    ) { padding ->
        val scrollState = remember { ScrollState(0) }
        // The scroll state is remembered above this branch, so it stays in composition while
        // loading switches on and off. The spinner column ignores the scaffold padding.
        if (scratchesAndChangesUIState.loading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularLoadingSpinner()
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                // The scaffold padding is applied only here, inside the header background, so the
                // background colour also fills the padded area. The list below gets no scaffold
                // padding. The extra 16dp insets the texts on every side.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.headerBackground)
                        .padding(padding)
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With an empty update time the row shows no text but keeps its background and
                    // padding, leaving a blank bar.
                    if (scratchesAndChangesUIState.lastUpdatedTime.isNotEmpty()) {
                        // The weights split the row's inner width 70/30 between the track name and
                        // the timestamp, so a long name wraps rather than pushing the time off the
                        // row.
                        Text(
                            text = scratchesAndChangesUIState.scratchesTrackName,
                            modifier = Modifier.weight(0.7f),
                            style = MaterialTheme.typography.body1.copy(
                                color = MaterialTheme.colors.headerText,
                                fontWeight = FontWeight.Black
                            )
                        )
                        // The update time is put into a formatted resource string, uppercased and
                        // right-aligned in its 30% share.
                        Text(
                            text = stringResource(2132018567, scratchesAndChangesUIState.lastUpdatedTime).uppercase(),
                            modifier = Modifier.weight(0.3f),
                            textAlign = TextAlign.End,
                            style = MaterialTheme.typography.body1.copy(
                                color = MaterialTheme.colors.headerText,
                                fontWeight = FontWeight.Black
                            )
                        )
                    }
                }
                // Gets the changes list and the main track name, which can differ from
                // scratchesTrackName shown in the header.
                SCRChangesContent(scratchesAndChangesUIState.scratchesChanges, scratchesAndChangesUIState.trackName)
            }
        }
    }
}
