/*
 * Defines six fixed composable lambdas as fields of one object, so callers share the same
 * instances instead of building new ones. Three take a lazy-item or column scope and draw a 12 dp
 * spacer, an icon or a see-all text. The other three take no receiver and draw the app bar, a
 * screen filled with one sample track and runner, or a visible info screen reporting a removal.
 * When tracing is active, each lambda wraps its content in a trace start and end.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.brinezo.state.BrineZoResultStatus
import samples.createSampleRunnerWithDefaults
import samples.createSampleTrackWithDefaults
import app.ui.state.BrineZoInfoScreenState
import app.ui.state.BrineZoUIState
import u.b_2
import w.v_2

// Each lambda skips its content when the composer reports no changed inputs.
internal object BrineZoScreenSingletons {
  /**
   * The skip test masks $changed with 0x11 first. With $changed = 0x10, (0x10 and 0x11) xor 0x10
   * is 0, so the body is skipped if the composer is skipping. With 0x11 the result is 0x01, so the
   * body always runs.
   */
  val `lambda-1`: @Composable (LazyItemScope, Composer, Int) -> Unit = { _, `$composer`, `$changed` ->
    if (`$changed` and 0x11 xor 0x10 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        // This start is paired with the traceEventEnd below under the same check, so either both
        // are emitted or neither is.
        traceEventStart(833126022, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoScreenKt.lambda-1.<anonymous> (BrineZoScreen.kt:507)")
      }

      // Adds 12 dp of vertical gap as a lazy list item. The item scope receiver is ignored.
      Spacer(Modifier.height(12.dp))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping to the group end keeps the previously composed spacer in place without running
      // the body again.
      `$composer`.skipToGroupEnd()
    }
  }

  /**
   * The column receiver is not used. The lambda only supplies one child for its caller.
   */
  val `lambda-2`: @Composable (ColumnScope, Composer, Int) -> Unit = { `$this$CdiInfoView`,
      `$composer`, `$changed` ->
    if (`$changed` and 0x11 xor 0x10 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(-637782705, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoScreenKt.lambda-2.<anonymous> (BrineZoScreen.kt:561)")
      }

      // Reads the accessibility label through stringResource during composition, so it follows the
      // current locale. The vector is whatever v_2.a returns for b_2.a_2.a.
      Icon(imageVector = v_2.a(b_2.a_2.a), contentDescription = stringResource(id =
          R.string.more_information))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  val `lambda-3`: @Composable (ColumnScope, Composer, Int) -> Unit = { `$this$CdiInfoView`,
      `$composer`, `$changed` ->
    if (`$changed` and 0x11 xor 0x10 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(-1254012628, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoScreenKt.lambda-3.<anonymous> (BrineZoScreen.kt:564)")
      }

      // Shows only the see-all label text. Any click handling belongs to whatever hosts this slot.
      Text(text = stringResource(id = R.string.alerts_see_all_alerts))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  /**
   * Lambdas without a receiver test bits 0x3 instead. $changed = 2 gives 2 xor 2 = 0 and may skip,
   * while $changed = 3 gives 1 and composes.
   */
  val `lambda-4`: @Composable (Composer, Int) -> Unit = { `$composer`, `$changed` ->
    if (`$changed` and 0x3 xor 2 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(991661827, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoScreenKt.lambda-4.<anonymous> (BrineZoScreen.kt:611)")
      }

      // Draws the app bar with no arguments, so all of its settings come from its own defaults.
      BrineZoAppBar()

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
        traceEventStart(884256317, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoScreenKt.lambda-5.<anonymous> (BrineZoScreen.kt:620)")
      }

      // The sample state has one favorite track and one favorite runner. Every other field keeps
      // its default from BrineZoUIState.
      BrineZoScreenContent(uiState = BrineZoUIState(
          viewedFavoriteTracks = listOf(createSampleTrackWithDefaults()),
          viewedFavoriteRunners = listOf(createSampleRunnerWithDefaults())))

      // Closes the trace section opened above, after the sample content has been composed.
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      `$composer`.skipToGroupEnd()
    }
  }

  val `lambda-6`: @Composable (Composer, Int) -> Unit = { `$composer`, `$changed` ->
    if (`$changed` and 0x3 xor 2 != 0 || !`$composer`.skipping)  {
      if (isTraceInProgress()) {
        traceEventStart(62726411, `$changed`, -1,
            "com.zalrolin.android.ui.brinezo.ComposableSingletons\$BrineZoScreenKt.lambda-6.<anonymous> (BrineZoScreen.kt:634)")
      }

      // Builds a state with visible = true, so the info screen shows at once. Every
      // LocalizedString gets an empty params array, so no format arguments are supplied. The
      // status is RemoveAddItemSuccess.
      InfoScreen(infoScreenState = BrineZoInfoScreenState(visible = true, message =
          LocalizedString(resourceId = R.string.alerts_removed, params = arrayOf()), primaryButtonText =
          LocalizedString(resourceId = R.string.OK, params = arrayOf()), infoImageResId =
          LocalizedString(resourceId = R.string.alert_deleted, params = arrayOf()), resultStatus =
          BrineZoResultStatus.RemoveAddItemSuccess))

      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // When nothing changed, the info screen composed earlier is reused.
      `$composer`.skipToGroupEnd()
    }
  }
}
