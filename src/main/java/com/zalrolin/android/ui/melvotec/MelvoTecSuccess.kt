/*
 * Shows the screen that follows a successful MelvoTec action: a details panel with a success icon,
 * a title, an optional subtitle and a column of action buttons, plus a share sheet when the state
 * asks for one. MelvoTecSuccessState supplies the text, the share-button flag and the data for the
 * share message. ShareSheetState supplies the button callbacks and whether the view-race button
 * appears.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.utilities.ShareSheet
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.hasCents
import app.ui.components.CdiButton
import jalranix.CdiDetailsInfo
import jalranix.CdiInfoIcon
import app.melvotec.ShareSheetState
import app.melvotec.state.MelvoTecSuccessState

/**
 * Stacks up to three full-width buttons 20 dp apart, in this order: share, an optional view-race
 * button, and a completion button. All labels are upper-cased.
 */
@Composable
private fun MelvoTecSuccessActions(
  onOkClicked: () -> Unit = { },
  onViewRaceProgramClick: () -> Unit = { },
  showViewRaceButton: Boolean = true,
  onShareBetClicked: () -> Unit = { },
  showShareButton: Boolean = false
) {
  val buttonModifier = Modifier.fillMaxWidth()

  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(20.dp),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The share button is always shown; showShareButton only enables or disables it.
    CdiButton(
      modifier = buttonModifier,
      text = stringResource(R.string.share_bet_button).uppercase(),
      onClick = onShareBetClicked,
      isEnabled = showShareButton
    )
    // When showViewRaceButton is false, only the share and completion buttons remain.
    if (showViewRaceButton) {
      CdiButton(
        modifier = buttonModifier,
        text = stringResource(R.string.melvotec_success_action_view_race).uppercase(),
        onClick = onViewRaceProgramClick
      )
    }
    CdiButton(
      modifier = buttonModifier,
      text = stringResource(R.string.melvotec_success_action_complete).uppercase(),
      onClick = onOkClicked
    )
  }
}

@Composable
fun MelvoTecSuccessInfo(
  state: MelvoTecSuccessState = MelvoTecSuccessState(),
  shareSheetState: ShareSheetState = ShareSheetState.Default
) {
  // A null subtitle becomes an empty string. A fresh MutableTransitionState(true) makes the panel
  // start in the visible state.
  CdiDetailsInfo(
    title = stringResource(state.resId).uppercase(),
    subTitle = state.subTitle?.let { cdiStringResource(it) }
      ?: String.empty(),
    subTitleBlock = {},
    icon = CdiInfoIcon.Success,
    visibleState = MutableTransitionState(true),
    content = {
      with(shareSheetState) {
        // Inside with(shareSheetState), the callbacks and showViewRaceButton come from the share
        // sheet state, while the share button's enabled flag comes from the success state.
        MelvoTecSuccessActions(
          onOkClicked = onOkClicked,
          onViewRaceProgramClick = onViewRaceProgramClick,
          showViewRaceButton = showViewRaceButton,
          onShareBetClicked = onShareBetClicked,
          showShareButton = state.melvoTecActionState.showShareButton
        )
      }
    }
  )
  // The share sheet is driven by melvoTecActionState.launchShareSheet, not by the share button's
  // enabled state.
  with(state.melvoTecActionState) {
    if (launchShareSheet) {
      // The sheet receives onShareSheetClosed, the formatted message and the title. The message
      // template takes usersName twice, then the bet amount, the track name, the share price and
      // the URL. Both amounts show cents only when hasCents is true.
      ShareSheet(
        shareSheetState.onShareSheetClosed,
        stringResource(
          R.string.share_bet_sheet_bet_message,
          usersName,
          usersName,
          betAmount.formatCurrency(showCents = betAmount.hasCents()),
          trackName,
          sharePrice.formatCurrency(showCents = sharePrice.hasCents()),
          melvoTecUrl
        ),
        stringResource(R.string.share_bet_sheet_title)
      )
    }
  }
}
