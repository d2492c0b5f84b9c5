/*
 * Renders a screen of favorite races inside a Scaffold, with a back-arrow app bar titled by the
 * state's display name. BrineZoSeeAllScreen shows either one flat list under a sticky races header
 * or a list grouped by track, where each track has a sticky header that can be toggled. Both lists
 * draw every race with SeeAllItemRow, whose button passes that row's item back to the caller's
 * onItemClick. The only local UI state is the set of toggled track keys kept by TrackList.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.ListHeader
import com.zalrolin.android.ui.common.MtpChip
import com.zalrolin.android.ui.common.RaceConditionsRow
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.utilities.empty
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import app.torrolia.Runner
import app.brinezo.groupByTrack
import app.ui.state.BrineZoSeeAllState
import ui.theme.affiliate.tertiary

/**
 * Draws a full-width button in one of two styles. Official races get an outlined bet-details
 * button and the rest get a filled button. Each formats the three passed strings into its own
 * accessibility description.
 */
@Composable
private fun BetResultsButton(
  wheres: String = String.empty(),
  wager: String = String.empty(),
  bet: String = String.empty(),
  isOfficial: Boolean = false,
  onClick: () -> Unit = {}
) {
  // The official branch uses the loss description resource and the other branch uses the win one.
  // The semantics modifier sets that text as what screen readers announce for the button.
  if(isOfficial) {
    val description = stringResource(R.string.see_all_text_for_loss_description, wheres, wager, bet)
    CdiOutlinedButton(
    text = stringResource(R.string.bet_details).uppercase(),
    modifier = Modifier
      .fillMaxWidth()
      .semantics { contentDescription = description },
      onClick = onClick
    )
  } else {
    val description = stringResource(R.string.see_all_text_for_win_description, wheres, wager, bet)
    CdiButton(
      text = stringResource(R.string.fund_m_and_m),
      modifier = Modifier
        .fillMaxWidth()
        .semantics { contentDescription = description },
      onClick = onClick
    )
  }
}

@Composable
private fun RaceListHeader() {
  val ff = stringResource(R.string.races).uppercase()
  ListHeader(
    headerText = ff,
    color = MaterialTheme.colors.tertiary,
    textStyle = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
  )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RacesList(
  modifier: Modifier = Modifier,
  items: List<FavoriteItemRace> = emptyList(),
  onBetResultsButtonClick: (FavoriteItemRace) -> Unit = {}
) {
  LazyColumn(modifier = modifier.fillMaxSize()) {
    // stickyHeader keeps the header pinned while rows scroll under it, which is why this function
    // opts in to ExperimentalFoundationApi. With an empty items list only the header is shown.
    stickyHeader {
      RaceListHeader()
    }
    items(items) { item ->
      SeeAllItemRow(item = item, onRowClick = onBetResultsButtonClick)
      Divider()
    }
  }
}

@Composable
private fun RunnerDetails(
  color: String = String.empty(),
  sex: String = String.empty(),
  age: String = String.empty()
) {
  // Builds a comma-separated summary that skips any missing part. For example, color "Bay", a
  // recognised sex and age "4" give "Bay", the sex string and the formatted age joined by ", ". If
  // every part is missing, the text is empty.
  val details = ArrayList<String>()
  if(color.length > 0) {
    details.add(color)
  }
  // getSexResId returns a nullable resource id, and a null result leaves sex out of the summary.
  val unsexedId = Runner.getSexResId(sex)
  if(unsexedId != null) {
    details.add(stringResource(unsexedId))
  }
  if(age.length > 0) {
    details.add(stringResource(R.string.n_age, age))
  }
  Text(text = details.joinToString(", "))
}

@Composable
private fun SeeAllItemRow(
  modifier: Modifier = Modifier,
  item: FavoriteItemRace,
  onRowClick: (FavoriteItemRace) -> Unit = {}
) {
  Column(
    modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 15.dp),
    verticalArrangement = Arrangement.Top
  ) {
    Row(modifier = Modifier.fillMaxWidth()) {
      Column(modifier = Modifier.weight(1f)) {
        // The when covers all three item types. Trainer and jockey items are titled by the runner
        // name, and runner items are titled by the track name.
        val name = when(item.type) {
          FavoriteItemType.TRAINER,
          FavoriteItemType.JOCKEY -> item.runnerName
          FavoriteItemType.RUNNER -> item.trackName
        }
        Text(text = name.uppercase(), fontWeight = FontWeight.Bold)
        // Only trainer and jockey rows get the runner details line beneath the title.
        if(item.type == FavoriteItemType.JOCKEY || item.type == FavoriteItemType.TRAINER) {
          RunnerDetails(item.colorDescription, item.sex, item.age)
        }
      }
      Spacer(modifier = Modifier.width(5.dp))
      // The weighted column takes the remaining width, so the chip stays at the row's right edge.
      val status = item.race.status
      MtpChip(item.race.mtp, status, item.race.postTimestamp, true)
    }
    Spacer(modifier = Modifier.height(10.dp))
    Row {
      Text(text = item.race.label)
      Spacer(modifier = Modifier.width(20.dp))
      // raceConditions is nullable, and when it is null the conditions row is simply not drawn.
      item.raceConditions?.also {
        RaceConditionsRow(raceConditionsState = RaceConditionsState(it))
      }
      // The trailing weighted spacer absorbs leftover width so the label and conditions stay
      // left-aligned.
      Spacer(modifier = Modifier.weight(1f))
    }
    Spacer(modifier = Modifier.height(15.dp))
    // The button receives the track name, the race number as text and the runner name. Its click
    // hands the whole item upward, not just those strings.
    BetResultsButton(
      wheres = item.trackName,
      wager = item.race.raceNumber.toString(),
      bet = item.runnerName,
      isOfficial = item.race.status == TrackRaceStatus.OFFICIAL,
      onClick = { onRowClick(item) }
    )
  }
}

@Composable
public fun BrineZoSeeAllScreen(
  state: BrineZoSeeAllState = BrineZoSeeAllState(),
  onBackClick: () -> Unit = {},
  onItemClick: (FavoriteItemRace) -> Unit = {}
) {
  Scaffold(topBar = {
    CdiAppBar(
      title = state.displayName.uppercase(),
      navigationIcon = Icons.Filled.ArrowBack,
      onNavigationClick = onBackClick
    )
  }) { paddingValues ->
    // The first item's type decides whether the list is grouped by track
    when(state.races.firstOrNull()?.type) {
      // Only trainer and jockey lists are grouped with groupByTrack. An empty race list makes
      // firstOrNull return null, so it falls to RacesList with no rows.
      FavoriteItemType.TRAINER,
      FavoriteItemType.JOCKEY -> TrackList(Modifier.padding(paddingValues), state.races.groupByTrack(), onItemClick)
      else -> RacesList(Modifier.padding(paddingValues), state.races, onItemClick)
    }
  }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TrackList(
  modifier: Modifier = Modifier,
  map: Map<String, List<FavoriteItemRace>> = emptyMap(),
  onBetResultsButtonClick: (FavoriteItemRace) -> Unit = {}
) {
  // Tracks whose rows are hidden under their header
  val expandedTracks = remember { mutableStateListOf<String>() }
  LazyColumn(modifier = modifier.fillMaxSize()) {
    // Each group's header key and title come from its first element, so every group must be
    // non-empty or value[0] throws IndexOutOfBoundsException.
    for((_, value) in map) {
      val trackId = value[0].trackKey
      stickyHeader {
        TrackListHeader(
          title = value[0].trackName,
          expanded = expandedTracks.contains(trackId),
          onClick = {
            if(!expandedTracks.contains(trackId)) {
              expandedTracks.add(trackId)
            } else {
              expandedTracks.remove(trackId)
            }
          }
        )
      }
      // Rows are emitted only while the key is absent, so every group starts with its rows shown.
      if(!expandedTracks.contains(trackId)) {
        items(value) { item ->
          SeeAllItemRow(item = item, onRowClick = onBetResultsButtonClick)
          Divider()
        }
      }
    }
  }
}

@Composable
private fun TrackListHeader(
  title: String,
  expanded: Boolean = false,
  onClick: () -> Unit = {}
) {
  // When expanded is true the header shows an up arrow announced as expanded, and otherwise a down
  // arrow announced as collapsed. A click anywhere on the header goes to action.
  ListHeader(
    headerText = title,
    content = {
      val toggleIcon = if(expanded) {
        Icons.Filled.KeyboardArrowUp
      } else {
        Icons.Filled.KeyboardArrowDown
      }
      val description = if(expanded) {
        stringResource(R.string.accessibility_list_item_expanded)
      } else {
        stringResource(R.string.accessibility_list_item_collapsed)
      }
      Icon(toggleIcon, description)
    },
    textStyle = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold),
    action = onClick
  )
}
