/*
 * Renders runner, dam and sire statistics screens in Compose. Each public screen goes through
 * RunnerStatsContentBody, which shows a spinner while loading, an unavailable message when there
 * is no data, and the real content otherwise. The runner screen is a lazy list with three parts: a
 * scrolling details card, a pinned header holding comments and the tab row, and one data section
 * picked by the selected tab. The runner's own lists take precedence over race-level lists, and an
 * empty section becomes a prompt to choose another tab. The dam and sire screens pass their
 * details to SireDamStatsContentList with the matching tab value.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.ui.common.CdiInfoView
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.RunnerComments
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.races.dalteria.enums.GreyhoundStatsSubTabs
import com.zalrolin.android.ui.races.dalteria.enums.HorseStatsSubTabs
import com.zalrolin.android.ui.races.dalteria.enums.RunnerStatsTabs
import com.zalrolin.android.ui.brinezo.StableIndicator
import com.zalrolin.android.utilities.empty
import dalteria.DamSireDetails
import dalteria.RunnerStatsComment
import app.torrolia.Runner
import app.galrenor.GalreNorRaceData
import app.galrenor.RunnerStatsData
import app.galrenor.StartData
import app.galrenor.WorkoutData
import tabs.SubTab
import theme.headerBackground

/**
 * The opt-in is required because stickyHeader is experimental in foundation. runnerStatsData and
 * tabRowState have no defaults, so callers must always supply them. The tab row reads its selected
 * tab from tabRowState, and the data section is chosen from that same state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RunnerStatsContent(
    isLoading: Boolean = true,
    runnerName: String = String.empty(),
    runner: Runner? = null,
    showStableAlert: Boolean = false,
    isInStable: Boolean = false,
    showRunnerComments: Boolean = false,
    runnerStatsData: RunnerStatsData?,
    trackType: TrackType = TrackType.Thoroughbred,
    raceStarts: List<StartData>? = null,
    raceTrackPastPerformances: List<GalreNorRaceData>? = null,
    raceTrackWorkouts: List<WorkoutData>? = null,
    comments: List<RunnerStatsComment>? = null,
    tabRowState: TabRowState,
    onTabClicked: (SubTab) -> Unit = {},
    onVideoReplayClicked: (ppRace: GalreNorRaceData, runnerName: String) -> Unit = { _, _ -> },
    onAction: () -> Unit = {}
) {
    val isGreyhoundContent = trackType == TrackType.Greyhound
    // hasProfile is true only when runnerStatsData is non-null. The let inside repeats that check
    // so the lambda can work with a non-null runnerData.
    RunnerStatsContentBody(isLoading, (runnerStatsData != null), runnerName) {
        runnerStatsData?.let { runnerData ->
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // This card is an ordinary item, so it scrolls off the screen, while the sticky
                // header below stays pinned.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colors.headerBackground)
                            .padding(dimensionResource(2131165433))
                    ) {
                        // handler uses the jockey's first name when a runner with a jockey is
                        // given. Otherwise it falls back to the trainer name from the stats data.
                        RunnerDetails(
                            modifier = Modifier,
                            runnerStatsTab = RunnerStatsTabs.HORSE,
                            name = runnerData.name,
                            pedigreeName = runnerData.name,
                            sireName = runnerData.sire,
                            damName = runnerData.damName,
                            horseName = runnerData.name,
                            horseSire = runnerData.sire,
                            color = runnerData.color,
                            sex = runnerData.sex,
                            age = runnerData.age,
                            foaling = runnerData.wherebred,
                            breeder = runnerData.breederName,
                            owner = runnerData.ownerName,
                            handler = runner?.jockey?.firstName ?: runnerData.trainerName,
                            houndName = runnerData.kennel,
                            trackType = trackType,
                            greyhoundInfo = runnerData.bestTime
                        )
                        // The spacer and indicator appear only when showStableAlert is set.
                        // isInStable controls what the indicator shows, and onAction receives its
                        // clicks.
                        if (showStableAlert) {
                            Spacer(Modifier.height(8.dp))
                            StableIndicator(isInStable, onAction)
                        }
                    }
                }
                // Everything in this block stays pinned at the top while the sections below
                // scroll. Runner comments need both a non-null runner and showRunnerComments.
                stickyHeader {
                    if (runner != null && showRunnerComments) {
                        RunnerComments(
                            runnerOtbComments = runner.positiveComments,
                            runnerComments = runner.negativeComments
                        )
                    }
                    // Each tab entry is destructured into the tab and its selected flag; the
                    // middle component is ignored.
                    CdiTabRow(Modifier.fillMaxWidth(), tabRowState) { (tab, _, selected) ->
                        // The tab row hands back its generic tab entries; this cast assumes every
                        // entry in tabRowState is a SubTab.
                        val res = tab as SubTab
                        TextTab(
                            selected = selected,
                            text = stringResource(res.displayName),
                            onClick = { onTabClicked(res) }
                        )
                    }
                }
                // The runner's own data wins; the race-level lists are only a fallback.
                val starts = if (runnerData.starts.isNotEmpty()) runnerData.starts else raceStarts
                // An empty runner list falls back to the race-level list, which may itself be
                // null. For example, empty runnerData.pastPerformances with a null
                // raceTrackPastPerformances gives null, so the past performances branch below is
                // skipped.
                val pastPerformances =
                    if (runnerData.pastPerformances.isNotEmpty()) runnerData.pastPerformances else raceTrackPastPerformances
                val workouts =
                    if (runnerData.workouts.isNotEmpty()) runnerData.workouts else raceTrackWorkouts
                // Comments exist only for greyhound content. For horses this is null, so the
                // comments branch can never match.
                val runnerComments =
                    if (isGreyhoundContent) comments else null
                // Branches are checked in order and the first match wins. A branch needs both
                // non-empty data and a matching selected tab. Records and past performances
                // compare against both enums, so one branch serves both track types. Workouts
                // match only the horse enum and comments only the greyhound enum. Any other case
                // falls through to the info view.
                when {
                    !starts.isNullOrEmpty() && (tabRowState.selectedTab == HorseStatsSubTabs.RECORDS || tabRowState.selectedTab == GreyhoundStatsSubTabs.RECORDS) -> {
                        item { RunnerStatsTable(starts = starts, trackType = trackType) }
                    }
                    // A divider is drawn only before rows with index above zero, so three races
                    // give two dividers and none above the first row.
                    !pastPerformances.isNullOrEmpty() && (tabRowState.selectedTab == HorseStatsSubTabs.PAST_PERFORMANCES || tabRowState.selectedTab == GreyhoundStatsSubTabs.PAST_PERFORMANCES) -> itemsIndexed(pastPerformances) { index, race ->
                        if (index > 0) {
                            Divider()
                        }
                        // The video icon forwards the clicked race together with runnerName to
                        // onVideoReplayClicked.
                        GalreNorRow(
                            ppData = race,
                            runnerName = runnerName,
                            trackType = trackType,
                            onIconClick = onVideoReplayClicked
                        )
                    }
                    !workouts.isNullOrEmpty() && (tabRowState.selectedTab == HorseStatsSubTabs.WORKOUTS) -> itemsIndexed(workouts) { index, workout ->
                        if (index > 0) {
                            Divider()
                        }
                        WorkoutRow(workoutData = workout)
                    }
                    !runnerComments.isNullOrEmpty() && (tabRowState.selectedTab == GreyhoundStatsSubTabs.COMMENTS) -> itemsIndexed(runnerComments) { index, comment ->
                        if (index > 0) {
                            Divider()
                        }
                        CommentRow(commentData = comment)
                    }
                    else -> item {
                        // The empty state casts the selected tab to the enum for the current track
                        // type before choosing its wording.
                        val selectedTab: Enum<*> = if (isGreyhoundContent) {
                            tabRowState.selectedTab as GreyhoundStatsSubTabs
                        } else {
                            tabRowState.selectedTab as HorseStatsSubTabs
                        }
                        // Only the horse workouts tab uses the post_position string; every other
                        // tab uses the selection string. The chosen text fills both the title and
                        // the body message.
                        val educationString =
                            if (!isGreyhoundContent && selectedTab == HorseStatsSubTabs.WORKOUTS) {
                                stringResource(id = R.string.post_position)
                            } else {
                                stringResource(
                                    id = R.string.selection
                                )
                            }
                        // This formatted string serves as the view's title and as the icon's
                        // content description.
                        val infoString = stringResource(R.string.no_data_specified, educationString)
                        CdiInfoView(
                            image = {
                                Icon(Icons.Default.Info, infoString)
                            },
                            title = infoString,
                            content = {
                                Text(
                                    text = stringResource(R.string.select_another_tab, educationString),
                                    style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center)
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The title is formatted with the runner's name and then uppercased. The icon has a null content
 * description, and the body is left empty.
 */
@Composable
fun RunnerProfileUnavailableInfo(runnerName: String) {
    CdiInfoView(
        image = {
            Icon(Icons.Default.Info, null)
        },
        title = stringResource(2132018386, runnerName).uppercase(),
        content = {}
    )
}

/**
 * Unlike RunnerStatsContent, isLoading defaults to false here. A null damSireDetails therefore
 * shows the unavailable message right away.
 */
@Composable
fun DamStatsContent(
    damSireDetails: DamSireDetails?,
    runnerName: String = String.empty(),
    isLoading: Boolean = false
) {
    RunnerStatsContentBody(isLoading, (damSireDetails != null), runnerName) {
        damSireDetails?.let {
            SireDamStatsContentList(it, runnerName, RunnerStatsTabs.DAM)
        }
    }
}

/**
 * stableName serves two purposes here: it names the subject in the unavailable message, and it is
 * passed to the sire list.
 */
@Composable
fun SireStatsContent(
    stableName: String = String.empty(),
    damSireDetails: DamSireDetails?,
    isLoading: Boolean = false
) {
    RunnerStatsContentBody(isLoading, (damSireDetails != null), stableName) {
        damSireDetails?.let {
            SireDamStatsContentList(it, stableName, RunnerStatsTabs.SIRE)
        }
    }
}

/**
 * The checks run in order. Loading wins, so hasProfile is ignored while isLoading is true. Next, a
 * missing profile shows the unavailable info for name. Only after both does content2 render. With
 * all defaults, the result is a spinner.
 */
@Composable
fun RunnerStatsContentBody(
    isLoading: Boolean = true,
    hasProfile: Boolean = false,
    name: String = String.empty(),
    content2: @Composable () -> Unit = {}
) {
    if (isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The box fills the available space, so the spinner is centred on the whole area.
            CircularProgressIndicator(color = MaterialTheme.colors.primary)
        }
    } else if (!hasProfile) {
        RunnerProfileUnavailableInfo(name)
    } else {
        content2()
    }
}
