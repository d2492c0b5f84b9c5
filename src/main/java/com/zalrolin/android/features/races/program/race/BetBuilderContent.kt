package com.zalrolin.android.features.races.program.race

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zalrolin.android.components.dialogs.DropDownListBottomSheet

import ui.wagers.BetBuilder

/**
 * Compose entry point for the bet builder; all state and callbacks come from the fragment's view
 * model, so this class holds no state of its own.
 */
internal class BetBuilderContent(private val fragment: RaceFragment) {
  @Composable
  operator fun invoke() {
      val deductionState = fragment.viewModel.betBuilderState.collectAsStateWithLifecycle().value

      // Both flows are collected with lifecycle awareness, so collection pauses while the fragment
      // is below the started state.
      val submitState = fragment.viewModel.wagerSubmitState.collectAsStateWithLifecycle().value
      BetBuilder(deductionState, submitState,
        onPlaceWager = { fragment.viewModel.onPlaceWager(fragment.locationProvider) },
        onBetAmountDropDownClicked = {
          val sheet = DropDownListBottomSheet.create(
            deductionState.betAmounts,
            onIndexClicked = fragment.viewModel::onBetAmountChanged,
            formatOption = fragment.viewModel::formatBetAmounts,
            null,
            validate = fragment.viewModel::validateBetAmount,
            true,
            KeyboardOptions(keyboardType = KeyboardType.b())
          )
          sheet.show(fragment.childFragmentManager, DropDownListBottomSheet.tagName)
        },
        onShareWager = fragment.viewModel::onCreateMelvoTecClicked,
        fragment.viewModel::onResetWager
      )
  }

}
