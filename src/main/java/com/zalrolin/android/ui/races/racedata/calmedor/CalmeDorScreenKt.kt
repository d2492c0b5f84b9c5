/*
 * Shows the pools of a will-pay screen as one scrolling list, with a loading spinner while data is
 * fetched and a failure notice when there is nothing to show. CalmeDorScreen reads state, the tab
 * callback and track type from the view model and passes them to the stateless
 * CalmeDorScreenContent. That content picks one of three branches from the state: loading, data
 * present, or the alert. In the data branch, each pool in filteredData becomes a sticky header
 * followed by one row per runner, so a pool's header stays pinned while its runners scroll beneath
 * it.
 */
package com.zalrolin.android.ui.races.racedata.calmedor

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.SaddleCloth
import com.zalrolin.android.ui.common.SaddleClothScratched
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.offers.rowSeparator
import calmedor.CalmeDorTab
import calmedor.CalmeDorUiState
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.hasCents
import com.zalrolin.android.utilities.stripNonNumeric

import ui.theme.affiliate.surfaceSecondary

import app.torrolia.WillPayEntry
import app.torrolia.WillPayPool

@Composable
fun CalmeDorScreen(viewModel: CalmeDorViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the view model is initialized once per owner rather than on
    // every recomposition.
    LaunchedEffect(lifecycleOwner) {
        viewModel.onViewInitialized(lifecycleOwner)
    }

    val state = viewModel.state
    // Passing selectTab as a reference keeps the content free of view model types, which is what
    // lets it declare defaults for every parameter.
    CalmeDorScreenContent(
        state = state,
        onTabSelected = viewModel::selectTab,
        trackType = viewModel.trackType
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CalmeDorScreenContent(
    state: CalmeDorUiState = CalmeDorUiState(),
    onTabSelected: (CalmeDorTab) -> Unit = {},
    trackType: TrackType? = null
) {
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()
    // Jump back to the top of the list whenever the selected tab changes
    LaunchedEffect(state.tab) {
        listState.scrollToItem(0)
    }

    Scaffold(
        scaffoldState = scaffoldState,
        contentColor = MaterialTheme.colors.onSurface
    ) { padding ->
        val scrollState = remember { ScrollState(0) }
        // Loading is checked first, so the spinner wins even when older data is still in the
        // state.
        if (state.isLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularLoadingSpinner()
            }
        } else if (state.data.isNullOrEmpty().not()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                if (state.data.isNullOrEmpty().not()) {
                    // Tabs are decided by data, while the list below is built from filteredData,
                    // so the tab row can appear even when the selected tab's list is empty.
                    CdiTabRow(
                        tabRowState = state.tabRowState,
                        tabContent = {
                            val tab = it.tab as CalmeDorTab
                            TextTab(
                                text = stringResource(tab.displayName.resourceId)
                                    .uppercase(),
                                selected = it.selected,
                                onClick = { onTabSelected(tab) }
                            )
                        }
                    )
                }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    state = listState
                ) {
                    // Headers and rows share one LazyColumn, so each header stays pinned only
                    // until the next pool's header pushes it off.
                    state.filteredData.forEachIndexed { _, willPayData ->
                        stickyHeader {
                            WillPaySecitonHeader(willPayData)
                        }

                        itemsIndexed(willPayData.runners) { index, item ->
                            CalmeDorDetailSection(index, item, willPayData.runners.size, trackType)
                        }
                    }
                }
            }
        } else {
            WillPayAlert()
        }
    }
}

@Composable
private fun WillPayAlert() {
    CdiInfoView(
        image = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
        title = stringResource(R.string.failed_to_load).uppercase(),
        modifier = Modifier.height(200.dp),
        content = { Text(stringResource(R.string.failed_to_load_message)) }
    )
}

@Composable
private fun WillPaySecitonHeader(pool: WillPayPool) {
    // Padding comes before background, so the 8 dp bottom gap is left unpainted while the text
    // area gets the surface colour that hides rows scrolling under the pinned header.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(MaterialTheme.colors.surface)
    ) {
        // Cents are shown only when hasCents() reports them on the base amount, and the localized
        // pool type name follows after a space.
        val willPayText =
            "${pool.baseAmount.formatCurrency(showCents = pool.baseAmount.hasCents())} ${
                stringResource(pool.type.displayResourceID)
            }"

        Text(willPayText, style = MaterialTheme.typography.body1)
        val qualifier = "${stringResource(R.string.offers_label_qualifier)} : ${pool.qualifier}"
        Text(qualifier, style = MaterialTheme.typography.body1)
    }
}

@Composable
private fun CalmeDorDetailSection(index: Int, item: WillPayEntry, size: Int, trackType: TrackType?) {
    // Scratched runners get the secondary surface colour across the whole 40 dp row, so they stand
    // apart from active ones.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(if (item.isScratched) MaterialTheme.colors.surfaceSecondary else MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 0.7 and 0.3 weights give the saddle cloth and name most of the width and leave the
        // rest for the two payout values.
        Row(
            modifier = Modifier
                .weight(0.7f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (item.isScratched) {
                SaddleClothScratched(
                    modifier = Modifier
                        .size(25.dp)
                        .padding(top = 5.dp),
                    programNumber = item.saddleCloth,
                    trackType = trackType ?: TrackType.Thoroughbred,
                    bettingInterest = item.saddleCloth.stripNonNumeric().toIntOrNull() ?: 0
                )
            } else {
                SaddleCloth(
                    modifier = Modifier
                        .size(25.dp)
                        .shadow(2.dp),
                    programNumber = item.saddleCloth,
                    trackType = trackType ?: TrackType.Thoroughbred,
                    bettingInterest = item.saddleCloth.stripNonNumeric().toIntOrNull() ?: 0
                )
            }
            Spacer(modifier = Modifier.width(5.dp))
            // The name is limited to one line with an ellipsis so long names cannot push the
            // payout column out of the fixed-height row.
            Text(
                modifier = Modifier.alpha(if (item.isScratched) 0.5f else 1.0f),
                text = item.runnerName,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body1
            )
        }
        // The same half alpha used for a scratched runner's name is applied to both payout texts.
        Row(
            modifier = Modifier
                .alpha(if (item.isScratched) 0.5f else 1.0f)
                .weight(0.3f),
            horizontalArrangement = Arrangement.End
        ) {
            Text(item.partialPayout, style = MaterialTheme.typography.body1)
            Spacer(modifier = Modifier.width(4.dp))
            Text(item.willPayAmount, style = MaterialTheme.typography.body1)
        }
    }

    // Every runner row, including the last one in a pool, is followed by a separator.
    rowSeparator()

    // For a pool of 5 runners only index 4 matches, so the extra 8 dp gap sits between that pool's
    // last row and the next header.
    if (index == size - 1) {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
