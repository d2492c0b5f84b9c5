/*
 * Renders a race's betting-pools screen in Jetpack Compose. The view-model overload starts the
 * view model for the current lifecycle owner and hands its state and callbacks to the stateless
 * PoolsScreen. That screen draws a tab row, then shows one of four bodies: a loading spinner, a
 * list of other pool totals, a win/place/show table, or an empty card. The win/place/show table
 * keeps a sticky header with sortable column titles and grand totals above one row per runner.
 * Sort clicks, tab selections and the end of a requested scroll-to-top go back to the caller only
 * through callbacks, so this code keeps no state of its own beyond list scroll positions.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.EmptyCard
import com.zalrolin.android.ui.common.ListHeaderItem
import com.zalrolin.android.ui.common.SaddleCloth
import com.zalrolin.android.ui.races.pools.PoolTypeTabs
import com.zalrolin.android.ui.races.pools.PoolsSorter.PoolsSortField
import com.zalrolin.android.ui.races.pools.PoolsUIState
import com.zalrolin.android.ui.races.pools.RacePoolsViewModel
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.formatText
import com.zalrolin.android.utilities.hasCents
import java.math.BigDecimal
import app.torrolia.PoolTotal
import app.torrolia.WpsPool as WPSPool
import ui.theme.affiliate.surfaceTertiary

/**
 * Start inset for the program-number header cell. It is applied before weight(0.15f), so the
 * padding sits inside that column's share and does not widen it.
 */
private val headerModifier: Modifier = Modifier.padding(start = 6.dp)

/**
 * Dispatches to a combination of child Composables based on the given [uiState].
 */
@Composable
public fun PoolsScreen(
    uiState: PoolsUIState = PoolsUIState(),
    onSortClick: (PoolsSortField) -> Unit = {},
    onTabSelected: (PoolTypeTabs) -> Unit = {},
    onScrollToTop: () -> Unit = {}
) {
    // Resolved here rather than inside the semantics block because stringResource is a composable
    // call, and the semantics lambda is not a composable scope.
    val description = stringResource(R.string.races_overview_a11y_header_pools)
    Column(
        Modifier
            .fillMaxSize()
    ) {
        // Each tab is cast to PoolTypeTabs, so tabRowState must hold only PoolTypeTabs entries;
        // any other tab type throws ClassCastException during composition. Selecting a tab only
        // reports it through onTabSelected; the highlighted tab changes only when the caller
        // supplies a new tabRowState.
        CdiTabRow(
            modifier = Modifier.semantics { this.contentDescription = description },
            tabRowState = uiState.tabRowState,
            tabContent = {
                val tab = it.tab as PoolTypeTabs
                val tabTitle = stringResource(tab.displayName)
                val onClick = { onTabSelected(tab) }
                TextTab(selected = it.selected, onClick = onClick, text = tabTitle)
            }
        )

        // Branch order decides the body. Loading wins over everything else. isOtherPoolType is
        // consulted only when hasDisplayablePools is true, so an other-type selection with nothing
        // to show falls through to the empty card, as does any state with no displayable pools.
        when {
            uiState.loading -> CircularLoadingSpinner()
            uiState.hasDisplayablePools && uiState.isOtherPoolType -> {
                OtherPoolsContent(uiState.exoticPoolsTotals)
            }
            uiState.hasDisplayablePools -> {
                // The three grand totals are packed in win, place, show order, and WPSPoolsContent
                // reads them back as first, second and third. Swapping the order here would put
                // totals under the wrong headers.
                WPSPoolsContent(
                    grandTotalPools = Triple(
                        first = uiState.poolsTotalWin,
                        second = uiState.poolsTotalPlace,
                        third = uiState.poolsTotalShow
                    ),
                    pools = uiState.poolsRunners,
                    trackType = uiState.trackType,
                    sortColumn = uiState.sortColumn,
                    sortOrder = uiState.sortOrder,
                    onSortClick = onSortClick,
                    scrollToTop = uiState.scrollToTop,
                    completeScrollToTop = onScrollToTop
                )
            }
            else -> {
                // Shown whenever the state is not loading and has no displayable pools. The
                // message is upper-cased at runtime, so the string resource can stay in normal
                // case.
                EmptyCard(
                    modifier = Modifier
                        .fillMaxWidth(),
                    topBanner = { CdiInfoView(icon = { Image(painterResource(R.drawable.racecard_info), null) }) },
                    infoText = stringResource(id = R.string.no_pools_available).uppercase(),
                    bottomBanner = {}
                )
            }
        }
    }
}

/**
 * Entry point bound to a view model. Sort clicks, tab selections and scroll completion are
 * forwarded to sortBy, selectTab and clearSort respectively.
 */
@Composable
public fun PoolsScreen(viewModel: RacePoolsViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner, so onViewInitialized runs on first composition and again only
    // if a different owner is supplied. Ordinary recompositions do not repeat it.
    LaunchedEffect(lifecycleOwner) {
        viewModel.onViewInitialized(lifecycleOwner)
    }

    // The state is read fresh on every recomposition and passed down unchanged. Finishing a
    // scroll-to-top therefore calls clearSort on the view model.
    val uiState = viewModel.uiState
    PoolsScreen(
        uiState = uiState,
        onSortClick = viewModel::sortBy,
        onScrollToTop = viewModel::clearSort,
        onTabSelected = viewModel::selectTab
    )
}

/**
 * The opt-in is required because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
public fun WPSPoolsContent(
    grandTotalPools: Triple<String, String, String>? = null,
    pools: List<WPSPool> = listOf(),
    trackType: TrackType = TrackType.Thoroughbred,
    sortColumn: PoolsSortField,
    sortOrder: SortOrder,
    onSortClick: (PoolsSortField) -> Unit = {},
    scrollToTop: Boolean = false,
    completeScrollToTop: () -> Unit = {}
) {
    // The scroll position is remembered across recompositions, and the effect below also uses it
    // to jump back to the top.
    val listState = rememberLazyListState()

    // The effect restarts whenever the scrollToTop flag changes value. When it becomes true, the
    // list jumps to item 0, which is the sticky header, and only then calls completeScrollToTop.
    // When it becomes false nothing happens, so the caller must reset the flag before another
    // scroll can be triggered.
    LaunchedEffect(key1 = scrollToTop) {
        if (scrollToTop) {
            listState.scrollToItem(0)
            completeScrollToTop()
        }
    }

    LazyColumn(
        state = listState
    ) {
        // Column titles and grand totals share one sticky header, so both stay pinned while runner
        // rows scroll beneath them. A header is marked sorted only when its field equals
        // sortColumn, and every header shares the same sortOrder.
        stickyHeader {
            Column {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surfaceTertiary)
                ) {
                    // Weights are relative: 0.15 plus three times 0.22 totals 0.81. The program
                    // column therefore gets about 18.5% of the width and each pool column about
                    // 27.2%. The totals row and runner rows use the same weights, so their cells
                    // line up under these headers.
                    ListHeaderItem(
                        text = stringResource(id = R.string.pools_header_pp).uppercase(),
                        modifier = headerModifier.weight(0.15f),
                        isClickable = true,
                        isSorted = sortColumn == PoolsSortField.PROGRAM_NUMBER,
                        order = sortOrder,
                        onHeaderClick = { onSortClick(PoolsSortField.PROGRAM_NUMBER) }
                    )

                    ListHeaderItem(
                        text = stringResource(id = R.string.pools_header_win).uppercase(),
                        modifier = Modifier.weight(0.22f),
                        isClickable = true,
                        isSorted = sortColumn == PoolsSortField.WIN,
                        order = sortOrder,
                        onHeaderClick = { onSortClick(PoolsSortField.WIN) }
                    )

                    ListHeaderItem(
                        text = stringResource(id = R.string.pools_header_place).uppercase(),
                        modifier = Modifier.weight(0.22f),
                        isClickable = true,
                        isSorted = sortColumn == PoolsSortField.PLACE,
                        order = sortOrder,
                        onHeaderClick = { onSortClick(PoolsSortField.PLACE) }
                    )

                    ListHeaderItem(
                        text = stringResource(id = R.string.pools_header_show).uppercase(),
                        modifier = Modifier.weight(0.22f),
                        isClickable = true,
                        isSorted = sortColumn == PoolsSortField.SHOW,
                        order = sortOrder,
                        onHeaderClick = { onSortClick(PoolsSortField.SHOW) }
                    )
                }

                // Pools total
                val cellModifier = Modifier.padding(8.dp)
                // Grand totals row. Its cells reuse the 0.15/0.22 weights so each total sits under
                // its column title.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface)
                ) {
                    Text(
                        text = stringResource(id = R.string.pools_header_pool).uppercase(),
                        modifier = cellModifier
                            .padding(start = 6.dp)
                            .weight(0.15f),
                        // One line, running into the cell's end padding: the narrow column broke it as "POO L".
                        softWrap = false,
                        overflow = TextOverflow.Visible,
                        style = MaterialTheme.typography.h6
                    )

                    // The format arguments are the resolved label texts, so the placeholder
                    // receives the localized label.
                    val winTotalDescription = stringResource(
                        R.string.races_overview_a11y_pools_total_header,
                        stringResource(R.string.pools_header_win)
                    )
                    // The semantics description replaces the spoken text, so a screen reader
                    // announces the localized win-total phrase rather than the bare amount.
                    Text(
                        text = grandTotalPools?.first.toString(),
                        modifier = cellModifier
                            .weight(0.22f)
                            .semantics { contentDescription = winTotalDescription },
                        style = MaterialTheme.typography.h6
                    )

                    val placeTotalDescription = stringResource(
                        R.string.races_overview_a11y_pools_total_header,
                        stringResource(R.string.pools_header_place)
                    )
                    Text(
                        text = grandTotalPools?.second.toString(),
                        modifier = cellModifier
                            .weight(0.22f)
                            .semantics { contentDescription = placeTotalDescription },
                        style = MaterialTheme.typography.h6
                    )

                    val showTotalDescription = stringResource(
                        R.string.races_overview_a11y_pools_total_header,
                        stringResource(R.string.pools_header_show)
                    )
                    Text(
                        text = grandTotalPools?.third.toString(),
                        modifier = cellModifier
                            .weight(0.22f)
                            .semantics { contentDescription = showTotalDescription },
                        style = MaterialTheme.typography.h6
                    )
                }
                // Closes the sticky block, so the first runner row is separated from the totals
                // even while scrolled.
                Divider(color = MaterialTheme.colors.surfaceTertiary)
            }
        }

        // One runner row per pool entry, each followed by its own divider, so a divider also
        // appears after the last row.
        items(pools) {
            PoolsEntry(poolsEntry = it, trackType = trackType)
            Divider(color = MaterialTheme.colors.surfaceTertiary)
        }

    }
}

/**
 * Declared on RowScope so it can apply weight(0.22f) itself, matching the header column widths.
 * When isWager is true, formatCurrency receives null instead of the amount, so the cell shows
 * whatever that function renders for null. The highlight colour applies only when standOutValue is
 * true and isWager is false.
 */
@Composable
private fun RowScope.PoolsDataItem(
    modifier: Modifier = Modifier,
    pool: BigDecimal,
    percentage: String?,
    standOutValue: Boolean = false,
    isWager: Boolean = false
) {
    Column(
        modifier = modifier
            .padding(8.dp)
            .weight(0.22f)
    ) {
        // Wager entries show neither the pool amount nor the percentage
        val displayedPool = when (isWager) {
            true -> null
            false -> pool
        }
        Text(
            text = displayedPool.formatCurrency(showCents = true),
            style = if (standOutValue && !isWager) MaterialTheme.typography.body1.copy(
                color = MaterialTheme.colors.secondary
            )
            else MaterialTheme.typography.body1
        )
        // The BigDecimal comparison uses compareTo, so scale does not matter: a pool of 0.00 still
        // shows its percentage, while any negative pool, such as -1, hides it along with the
        // spacer.
        if (!isWager && pool >= BigDecimal.ZERO) {
            Spacer(Modifier.height(4.dp))
            Text(percentage.formatText())
        }
    }
}

/**
 * Builds one runner row: a saddle cloth in the narrow first column, then win, place and show
 * cells. Each cell carries its own accessibility label and test tag.
 */
@Composable
private fun PoolsEntry(
    poolsEntry: WPSPool,
    trackType: TrackType = TrackType.Thoroughbred
) {
    val programNumber = poolsEntry.programNumber

    // The formatted post-position phrase becomes the whole row's content description, so it is
    // built from the program number before the row is laid out.
    val postPositionLabel = stringResource(
        R.string.races_overview_a11y_post_position_label,
        programNumber
    )

    Row(
        modifier = Modifier
            .semantics { contentDescription = postPositionLabel }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 56dp height gives every runner row the same height, regardless of how tall the
        // pool texts are.
        Box(
            modifier = Modifier
                .weight(0.15f)
                .height(56.dp)
        ) {
            SaddleCloth(
                modifier = Modifier
                    .size(32.dp)
                    .fillMaxHeight(1f),
                programNumber = programNumber,
                trackType = trackType,
                bettingInterest = poolsEntry.bettingInterest
            )
        }

        val winLabel = stringResource(id = R.string.pools_header_win)
        val winDescription = stringResource(
            R.string.races_overview_a11y_pp_pool_label,
            programNumber,
            winLabel
        )
        // Each cell's spoken description is just the pool label. Its test tag is the lower-cased
        // phrase combining program number and label, which lets tests find one runner's pool cell.
        // A scratched runner passes isWager true to all three cells.
        PoolsDataItem(
            modifier = Modifier
                .semantics { contentDescription = winLabel }
                .testTag(winDescription.lowercase()),
            pool = poolsEntry.Win,
            percentage = poolsEntry.WinPct,
            standOutValue = poolsEntry.isTopThreeWin,
            isWager = poolsEntry.liveOdds.isScratched()
        )

        val placeLabel = stringResource(id = R.string.pools_header_place)
        val placeDescription = stringResource(
            R.string.races_overview_a11y_pp_pool_label,
            programNumber,
            placeLabel
        )
        PoolsDataItem(
            modifier = Modifier
                .semantics { contentDescription = placeLabel }
                .testTag(placeDescription.lowercase()),
            pool = poolsEntry.Place,
            percentage = poolsEntry.PlacePct,
            standOutValue = poolsEntry.isTopThreePlace,
            isWager = poolsEntry.liveOdds.isScratched()
        )

        val showLabel = stringResource(id = R.string.pools_header_show)
        val showDescription = stringResource(
            R.string.races_overview_a11y_pp_pool_label,
            programNumber,
            showLabel
        )
        PoolsDataItem(
            modifier = Modifier
                .semantics { contentDescription = showLabel }
                .testTag(showDescription.lowercase()),
            pool = poolsEntry.Show,
            percentage = poolsEntry.ShowPct,
            standOutValue = poolsEntry.isTopThreeShow,
            isWager = poolsEntry.liveOdds.isScratched()
        )
    }
}

/**
 * Lists totals for other pool types, one rounded card per PoolTotal. The left side shows the base
 * amount followed by the localized pool-type name; the right side shows the pool amount.
 */
@Composable
public fun OtherPoolsContent(
    poolsTotals: List<PoolTotal>
) {
    // Remembered across recompositions, so the scroll position is kept when the totals list is
    // replaced.
    val scrollState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.padding(top = 8.dp),
        state = scrollState
    ) {
        items(poolsTotals) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(5.dp))
                    .background(MaterialTheme.colors.surfaceTertiary),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Cents are shown on the base amount only when hasCents reports that it has a
                // fractional part. The amount on the right uses formatCurrency's default cents
                // setting.
                Text(
                    modifier = Modifier
                        .padding(15.dp),
                    text = it.Base.formatCurrency(
                        showCents = it.Base.hasCents()
                    ) + " " + stringResource(id = it.PoolType.displayResourceID),
                    style = MaterialTheme.typography.body1
                )
                Text(
                    modifier = Modifier
                        .padding(15.dp),
                    text = it.Amount.formatCurrency(),
                    style = MaterialTheme.typography.body1
                )
            }
        }
    }
}
