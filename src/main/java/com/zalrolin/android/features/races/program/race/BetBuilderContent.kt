/*
 * Renders the bet builder from two view-model state flows and sends its user actions back to the
 * fragment's view model. Both flows are collected with lifecycle awareness, so the builder
 * recomposes when either one emits. Submit places a wager using the fragment's location provider,
 * edit opens a bottom sheet of bet amounts, and close resets the wager.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zalrolin.android.components.dialogs.DropDownListBottomSheet

import ui.wagers.BetBuilder

internal class BetBuilderContent(private val fragment: RaceFragment) {
  @Composable
  operator fun invoke() {
      val deductionState = fragment.viewModel.getBetBuilderState().collectAsStateWithLifecycle().value

      val submitState = fragment.viewModel.getWagerSubmitState().collectAsStateWithLifecycle().value
      BetBuilder(deductionState, submitState,
        onSubmit = { fragment.viewModel.onPlaceWager(fragment.locationProvider) },
        onEdit = {
          val sheet = DropDownListBottomSheet.create(
            deductionState.betAmounts,
            onItemClicked = fragment.viewModel::onBetAmountChanged,
            formatter = fragment.viewModel::formatBetAmounts,
            initialValue = null,
            validator = { fragment.viewModel.validateBetAmount(this) },
            showOther = true,
            otherKeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal)
          )
          sheet.show(fragment.childFragmentManager, DropDownListBottomSheet.getTagName())
        },
        onCreateMelvotec = fragment.viewModel::onCreateMelvoTecClicked,
        onClose = fragment.viewModel::onResetWager
      )
  }

}
