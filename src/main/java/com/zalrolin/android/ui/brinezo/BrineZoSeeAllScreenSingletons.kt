/*
 * Defines five fixed composable lambdas for the see-all screen, kept as fields of one object so
 * they are built once and shared. One draws the race list header inside a lazy list item. The
 * other four render sample content with no receiver: a pair of bet-result buttons, a pair of alert
 * rows, and two full see-all screens built from generated sample alerts. Each lambda opens and
 * closes a trace section only while tracing is active.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import samples.FavoriteItemRow
import app.ui.state.BrineZoSeeAllState

// Each lambda skips its content when the composer reports no changed inputs.
internal object BrineZoSeeAllScreenSingletons {
  /**
   * The lazy item receiver is named but never read. The skip test uses mask 0x11, so $changed =
   * 0x10 lets an idle composer skip.
   */
  val `lambda-1`: @Composable (LazyItemScope, Composer, Int) -> Unit = { `$receiver`, `$composer`,
      `$changed` ->
    if (`$changed` and 0x11 xor 0x10 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(66264317, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoSeeAllScreenKt.lambda-1.<anonymous> (BrineZoSeeAllScreen.kt:90)")
      }

      // Draws the header entry with no arguments, so its look depends only on its own defaults.
      RaceListHeaderEntry()

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  /**
   * Uses the 0x3 mask: $changed = 2 can skip, while 1 or 3 forces the buttons to compose.
   */
  val `lambda-2`: @Composable (Composer, Int) -> Unit = { `$composer`, `$changed` ->
    if (`$changed` and 0x3 xor 2 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(1012650888, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoSeeAllScreenKt.lambda-2.<anonymous> (BrineZoSeeAllScreen.kt:297)")
      }

      Column {
        // Shows the default and the selected button one above the other, with 6 dp between them,
        // so both states appear side by side.
        BetResultsButtonEntry()

        Spacer(Modifier.height(6.dp))

        BetResultsButtonEntry(isSelected = true)
      }

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  val `lambda-3`: @Composable (Composer, Int) -> Unit = { `$composer`, `$changed` ->
    if (`$changed` and 0x3 xor 2 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(-1776918828, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoSeeAllScreenKt.lambda-3.<anonymous> (BrineZoSeeAllScreen.kt:310)")
      }

      Column {
        // The first row takes every default, so it serves as the baseline for the row below.
        SeeAllItemRowEntry(item = FavoriteItemRow.createAlertWithDefaults())

        // Sets firstTag to JOCKEY and gives a literal second tag, so this row shows how tagged
        // alerts look next to the plain one.
        SeeAllItemRowEntry(item =
            FavoriteItemRow.createAlertWithDefaults(firstTag = FavoriteItemType.JOCKEY,
            secondTag = "Special Friend"))
      }

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  val `lambda-4`: @Composable (Composer, Int) -> Unit = { `$composer`, `$changed` ->
    if (`$changed` and 0x3 xor 2 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(-1553851203, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoSeeAllScreenKt.lambda-4.<anonymous> (BrineZoSeeAllScreen.kt:322)")
      }

      // Passes startTime = 3 to the sample alert generator, with the default item type and a fixed
      // heading.
      BrineZoSeeAllScreen(uiState =
          BrineZoSeeAllState(trackName = "RUNNER NAME",
          alerts = FavoriteItemRow.createSampleAlertsWithDefaults(startTime = 3)))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  val `lambda-5`: @Composable (Composer, Int) -> Unit = { `$composer`, `$changed` ->
    if (`$changed` and 0x3 xor 2 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(1667081773, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoSeeAllScreenKt.lambda-5.<anonymous> (BrineZoSeeAllScreen.kt:336)")
      }

      // Differs from the screen above only in its heading and in defaultCdi = JOCKEY, so the two
      // show the same layout for different item types.
      BrineZoSeeAllScreen(uiState =
          BrineZoSeeAllState(trackName = "PERSON NAME", alerts =
          FavoriteItemRow.createSampleAlertsWithDefaults(defaultCdi = FavoriteItemType.JOCKEY,
          startTime = 3)))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // An unchanged input lets the composer keep this screen without rebuilding the sample
      // alerts.
      `$composer`.skipToGroupEnd()
    }
  }
}
