/*
 * Builds the Compose UI for a stable card, which shows a favorite runner, jockey or trainer
 * together with its races. ActiveStableItemRow lays out the card: a header, then the race area,
 * then a comment section and an action row. For a runner the race area is StableRace with the
 * first race; for jockeys and trainers it is StableCardTrackList. StableCardTrackList groups races
 * by track key and hands each group to StableCardTrack, which sorts it, shows a capped number of
 * StableCardRunner rows and counts the rest. Every race action ends in StableItemActionButton, and
 * clicks are passed up through the onRaceSelect and onClick callbacks.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.components.CdiButton
import app.ui.components.CdiTextButton
import app.ui.components.buttonSizeStyle
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.ui.common.CdiAsyncImage
import com.zalrolin.android.ui.common.ExpandableText
import com.zalrolin.android.ui.common.MtpChip
import com.zalrolin.android.ui.common.RaceConditionsRow
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.ui.theme.components.ButtonSize
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatTimestamp
import com.zalrolin.android.data.models.brinezo.FavoriteItemType as ItemType
import ui.theme.affiliate.onSurfaceTertiary

import kotlin.math.min

/**
 * One runner row. The name, race number and optional conditions sit on the left, and a fixed-size
 * action box sits on the right. The number is shown through a formatted string and is also passed
 * to the button as text.
 */
@Composable
public fun StableCardRunner(
    runnerName: String,
    number: Int,
    conditions: RaceConditions? = null,
    comment: String = String.empty(),
    isLink: Boolean = false,
    onClick: () -> Unit = {},
): Unit {
  Row(
    verticalAlignment = Alignment.CenterVertically
  ) {
    // weight(1f) gives this column all the width left over after the spacer and the 68 dp box. A
    // long name is then cut off with an ellipsis instead of pushing the button out of the row.
    Column(
      modifier = Modifier.weight(1f)
    ) {
      // The spoken description uses the name as given, while the visible text is upper-cased and
      // kept to one line.
      val description = stringResource(2132018609, runnerName)
      Text(
        modifier = Modifier
          .fillMaxWidth()
          .semantics {
            contentDescription = description
          },
        text = runnerName.uppercase(),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        style = MaterialTheme.typography.subtitle1
      )
      Row {
        Text(text = stringResource(2132018803, number))
        Spacer(modifier = Modifier.width(16.dp))
        // The conditions row is drawn only when conditions are non-null; otherwise the row holds
        // just the number and the spacer.
        conditions?.let {
          RaceConditionsRow(
            raceConditionsState = RaceConditionsState(it)
          )
        }
      }
    }
    Spacer(modifier = Modifier.width(8.dp))
    // The fixed 68 dp width and 48 dp minimum height keep the action buttons lined up in one
    // column across stacked rows.
    Box(modifier = Modifier
      .width(68.dp)
      .defaultMinSize(minHeight = 48.dp), contentAlignment = Alignment.Center) {
      StableItemActionButton(
        comment = comment,
        number = number.toString(),
        runnerName = runnerName,
        isLink = isLink,
        onClick = onClick
      )
    }
  }
  
}

/**
 * Only RUNNER, JOCKEY and TRAINER are drawn. Any other item type takes no branch, so nothing is
 * emitted for it.
 */
@Composable
public fun ActiveStableItemRow(
  item: FavoriteItemWithRaces,
  comment: String = String.empty(),
  onRowClick: () -> Unit = {},
  onButtonClick: () -> Unit = {},
  onRaceSelect: (FavoriteItemRace) -> Unit = {},
  onAction: () -> Unit = {},
  onGroupAction: (List<FavoriteItemRace>, String) -> Unit = { _, _ -> },
) {
  when (item.favoriteItem.type) {
    ItemType.RUNNER, ItemType.JOCKEY, ItemType.TRAINER -> {
      val description = stringResource(2132018678, item.favoriteItem.displayName)
      Card(
        modifier = Modifier
          .semantics {
            contentDescription = description
          }
          .padding(horizontal = 16.dp)
          .fillMaxWidth(),
        elevation = 4.dp
      ) {
        Column(modifier = Modifier.padding(8.dp)) {
          // The header arguments are positional: display name, a leading slot, comment, onAction,
          // then a trailing slot.
          StableItemHeader(
            item.favoriteItem.displayName,
            {
              // The silk image is shown only when the item is a FavoriteRunner, with a local
              // drawable as the third argument. For any other item the leading slot stays empty.
              if (item.favoriteItem is FavoriteRunner) {
                CdiAsyncImage(
                  Modifier.size(30.dp),
                  item.favoriteItem.silkImageUrl,
                  painterResource(2131231068)
                )
              }
            },
            comment,
            onAction,
            {
              // The group button appears only for a runner with more than one race. For example,
              // with three races a tap passes all three races and the display name to
              // onGroupAction.
              if (item.favoriteItem.type == ItemType.RUNNER && item.races.size > 1) {
                val buttonStyle = ButtonDefaults.buttonSizeStyle(ButtonSize.SMALL)
                CdiTextButton(
                  text = stringResource(2132018683).uppercase(),
                  onClick = { onGroupAction(item.races, item.favoriteItem.displayName) },
                )
              }
            }
          )
          Spacer(modifier = Modifier.height(8.dp))
          // A runner shows only its first race in detail, while jockeys and trainers get the
          // grouped track list.
          when (item.favoriteItem.type) {
            ItemType.RUNNER -> {
              // An empty race list leaves this area blank.
              item.races.firstOrNull()?.let {
                StableRace(race = it)
              }
            }

            else -> {
              StableCardTrackList(item, onRaceSelect = onRaceSelect)
            }
          }
          Spacer(modifier = Modifier.height(8.dp))
          Text(
            text = stringResource(2132018706),
            style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onSurfaceTertiary)
          )
          Spacer(modifier = Modifier.height(4.dp))
          // A comment that is empty or only whitespace is replaced by a fallback string resource
          // before it is shown.
          ExpandableText(
            Modifier.fillMaxWidth(),
            item.favoriteItem.comment.ifBlank { stringResource(2132018705) },
            stringResource(2132018677),
            2,
            onRowClick
          )
          Spacer(modifier = Modifier.height(15.dp))
          // The action row gets the row and button callbacks plus a composable slot chosen by item
          // type.
          StableItemActions(
            Modifier
              .fillMaxWidth()
              .padding(horizontal = 4.dp),
            onRowClick,
            onButtonClick,
            when (item.favoriteItem.type) {
              // For a runner, the slot holds an action button built from the first race's track
              // name, race number, runner name and official flag. Tapping it selects that race.
              ItemType.RUNNER -> (@Composable {
                item.races.firstOrNull()?.let { race ->
                  StableItemActionButton(
                    comment = race.trackName,
                    number = race.race.raceNumber.toString(),
                    runnerName = race.runnerName,
                    isLink = race.isOfficial,
                    onClick = { onRaceSelect(race) }
                  )
                }
              })

              else -> (@Composable {
                // For jockeys and trainers, the slot holds a clickable text only when there are at
                // least two races, and a tap hands the full race list upward.
                if (item.races.size > 1) {
                  ClickableText(
                    text = AnnotatedString(stringResource(2132018676)),
                    style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.primary),
                    onClick = { _ -> onGroupAction(item.races, item.favoriteItem.displayName) }
                  )
                }
              })
            }
          )
        }
      }
    }
  }
}

/**
 * Trainer races are sorted by runner name and all others by post time. The visible count is
 * maxVisible capped at the list size, and the remainder becomes hiddenCount. For example, five
 * races with maxVisible 3 give three rows, and the header uses the formatted string with the track
 * name and 2. items must be non-empty because the header reads the first sorted element;
 * StableCardTrackList only builds lists holding at least one race.
 */
@Composable
public fun StableCardTrack(
  type: FavoriteItemType = FavoriteItemType.JOCKEY,
  items: List<FavoriteItemRace>,
  maxVisible: Int = 1,
  onRaceSelect: (FavoriteItemRace) -> Unit = { },
): Unit {
  val sortedItems: List<FavoriteItemRace> = when (type) {
    ItemType.TRAINER -> items.sortedBy { it.runnerName }
    else -> items.sortedBy { it.race.postTimestamp }
  }
  val maxVisibleItems = min(sortedItems.size, maxVisible)
  val hiddenCount = sortedItems.size - maxVisibleItems
  Column {
    val description = stringResource(2132018623, sortedItems[0].trackName)
    Text(
      modifier = Modifier.semantics {
        contentDescription = description
      },
      text = when (hiddenCount > 0) {
        // With hidden races the header shows the track name plus the hidden count; otherwise it
        // shows the bare track name.
        true -> stringResource(2132018688, sortedItems[0].trackName.uppercase(), hiddenCount)
        false -> sortedItems[0].trackName.uppercase()
      },
      style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onSurfaceTertiary)
    )
    Spacer(modifier = Modifier.height(2.dp))
    Column {
      // The range excludes its upper bound, so exactly maxVisibleItems rows are drawn, starting
      // from the first sorted race.
      for (i in 0..<maxVisibleItems) {
        sortedItems[i]?.let { race ->
          StableCardRunner(
            runnerName = race.runnerName.uppercase(),
            number = race.race.raceNumber,
            conditions = race.raceConditions,
            comment = race.trackName,
            isLink = race.isOfficial,
            onClick = { onRaceSelect(race) }
          )
        }
      }
    }
  }
}

/**
 * The LinkedHashMap keeps insertion order, so groups appear in the order each track key is first
 * met in item.races.
 */
@Composable
public fun StableCardTrackList(
  item: FavoriteItemWithRaces,
  onRaceSelect: (FavoriteItemRace) -> Unit = { },
): Unit {
  val groupedRaces: LinkedHashMap<String, MutableList<FavoriteItemRace>> = LinkedHashMap()
  item
    .races
    .forEach {
      // getOrPut creates a list the first time a track key is seen, so every group holds at least
      // one race.
      val list: MutableList<FavoriteItemRace> = groupedRaces.getOrPut(
        key = it.trackKey,
        defaultValue = {
          mutableListOf()
        }
      )
      list.add(it)
    }
  // A trainer shows up to two track groups, and every other type shows one.
  val maxGroups = when (item.favoriteItem.type) {
    ItemType.TRAINER -> 2
    else -> 1
  }
  // A jockey shows up to three races per group, and a trainer one. For example, races at tracks A,
  // A, B, A form groups A with three races and B with one. A jockey shows only A with three rows.
  // A trainer shows A and B with one row each, and A's header reports 2 hidden.
  val maxGroupsPerRace = when (item.favoriteItem.type) {
    ItemType.JOCKEY -> 3
    ItemType.TRAINER -> 1
    else -> 1
  }
  Column {
    for (i in 0..<min(groupedRaces.size, maxGroups)) {
      // Keys are read by position, which follows the map's insertion order.
      val key = groupedRaces.keys.elementAt(i)
      groupedRaces[key]?.let {
        StableCardTrack(
          type = item.favoriteItem.type,
          items = it,
          maxVisible = maxGroupsPerRace,
          onRaceSelect = onRaceSelect
        )
        // The spacer goes only between groups, never after the last one shown.
        if (i < min(groupedRaces.size, maxGroups) - 1) {
          Spacer(Modifier.height(12.dp))
        }
      }
    }
  }
}

/**
 * Shows a label row above a value row. Both rows use weights 0.5, 0.25 and 0.25, so each value
 * lines up under its label.
 */
@Composable
public fun StableRace(race: FavoriteItemRace): Unit {
  Column {
    Row {
      Text(
        text = stringResource(2132018722),
        modifier = Modifier.weight(weight = 0.5F),
        style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onSurfaceTertiary)
      )
      Text(
        text = stringResource(2132018709),
        modifier = Modifier.weight(weight = 0.25F),
        style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onSurfaceTertiary)
      )
      Text(
        text = stringResource(2132018721),
        modifier = Modifier.weight(weight = 0.25F),
        style = MaterialTheme.typography.caption.copy(color = MaterialTheme.colors.onSurfaceTertiary)
      )
    }
    Spacer(modifier = Modifier.height(4.dp))
    Row {
      Text(
        text = race.trackName.uppercase(),
        modifier = Modifier.weight(weight = 0.5f),
        style = MaterialTheme.typography.subtitle1
      )
      // The post timestamp is formatted with the pattern "h:mm a".
      Text(
        text = formatTimestamp("h:mm a", race.race.postTimestamp),
        modifier = Modifier.weight(weight = 0.25f),
        style = MaterialTheme.typography.subtitle1
      )
      Box(modifier = Modifier.weight(weight = 0.25f)) {
        MtpChip(race.race, true, fontSize = MaterialTheme.typography.body2.fontSize)
      }
    }
  }
}

/**
 * isLink chooses between an upper-cased clickable text and a small button. Each option gets a
 * content description built from comment, number and runnerName, using a different string
 * resource.
 */
@Composable
public fun StableItemActionButton(
  comment: String = String.empty(),
  number: String = String.empty(),
  runnerName: String = String.empty(),
  isLink: Boolean = false,
  onClick: () -> Unit = { },
): Unit {
  if (isLink) {
    val text = stringResource(2132018608, comment, number, runnerName)
    // The tap offset from ClickableText is ignored, so a tap anywhere on the text calls onClick.
    ClickableText(
      modifier = Modifier
        .semantics {
          contentDescription = text
        },
      text = AnnotatedString(stringResource(2132018512).uppercase()),
      style = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.primary),
      onClick = { _ -> onClick() }
    )
  } else {
    val text = stringResource(2132018592, comment, number, runnerName)
    CdiButton(
      modifier = Modifier
        .semantics {
          contentDescription = text
        },
      text = stringResource(2132018673),
      onClick = onClick,
      buttonSize = ButtonDefaults.buttonSizeStyle(ButtonSize.SMALL)
    )
  }
}
