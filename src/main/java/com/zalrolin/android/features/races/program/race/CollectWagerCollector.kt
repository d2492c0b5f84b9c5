/*
 * Turns each emitted wager into view model state for the wager bar, bet builder, submit button,
 * runners list and picks. A non-null wager fills the bar, builder and submit state from its total
 * and bet limits, while a null wager only hides the builder. Runner selections and header
 * checkboxes are rebuilt in both cases, and picks are cleared last, once the runners list and bar
 * state are current. Every update copies the current state value, so fields that are not named
 * keep their values.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.models.races.wagering.ExoticWager
import com.zalrolin.android.data.models.races.wagering.Wager
import app.torrolia.getSaddleClothNumbers
import com.zalrolin.android.utilities.formatAmountString
import com.zalrolin.android.utilities.hasCents
import kotlinx.coroutines.flow.FlowCollector

class CollectWagerCollector(private val viewModel: RaceViewModel) : FlowCollector<Wager?> {
    override suspend fun emit(value: Wager?) {
        val wager = value
        val exoticWager = wager as? ExoticWager

        if (wager != null) {
            val wagerBarState = viewModel._wagerBarState.value
            viewModel._wagerBarState.value = wagerBarState.copy(
                selectedWagerType = wager.betType.betTypeCode,
                selectedModifier = exoticWager?.modifier
            )

            val amount = wager.betAmount
            val total = wager.calculateTotal()
            // The total is computed once and reused for validity, the limit check and the builder,
            // so all three agree.
            val isEnabled = wager.isValid(total)
            // Only a total above the maximum raises the alert; a total below the minimum leaves
            // outOfLimit false.
            val outOfLimit = Wager.validateAmount(total, wager.minBetAmount(), wager.maxBetAmount()) == Wager.Companion.BetAmountValidator.ABOVE_MAX
            val createMelvoTecEnabled = viewModel.isCreateMelvoTecEnabled()
            val betBuilderState = viewModel._betBuilderState.value
            viewModel._betBuilderState.value = betBuilderState.copy(
                isVisible = wager.selectedRunners.isNotEmpty(),
                runnerList = wager.formattedRunners(),
                betTotal = total,
                betAmount = amount,
                betAmounts = ArrayList(viewModel.wagerRepo.getBetAmounts(wager.betType)),
                minBetAmount = wager.minBetAmount(),
                maxBetAmount = wager.maxBetAmount(),
                createMelvoTecEnabled = createMelvoTecEnabled
            )

            // Tracking fires only when the submit state turns from invalid to valid, so repeated
            // emissions of a valid wager are not counted again.
            if (isEnabled && viewModel._wagerSubmitState.value.isValidWager != isEnabled) {
                viewModel.trackBetAdded(wager.formattedRunners())
            }

            viewModel._wagerSubmitState.value = viewModel._wagerSubmitState.value.copy(
                hasAlert = outOfLimit,
                buttonSuffix = amount.formatAmountString(amount.hasCents()),
                isValidWager = isEnabled
            )
        }

        if (wager == null) {
            viewModel._betBuilderState.value = viewModel._betBuilderState.value.copy(
                isVisible = false
            )
        }

        val runners = viewModel.setRunnerSelections(viewModel._runnersListState.value.runners, wager)
        // Checkboxes come from the view model's current wager rather than the emitted value, and
        // fall back to an empty list when there is none.
        val selectionsHeaderCheckboxes = viewModel.getCurrentWager()?.let { viewModel.getHeaderCheckboxes(runners, it) } ?: emptyList()

        viewModel._runnersListState.value = viewModel._runnersListState.value.copy(
            selectedModifier = exoticWager?.modifier,
            checkBoxHeaders = selectionsHeaderCheckboxes,
            runners = runners
        )

        // Deselect picks once the current selections no longer match the picked runners
        val betInterests = viewModel.getCurrentWager()?.selectedRunners?.map { it.bettingInterest }?.toSet()
        val betInterests2 = viewModel.picksState.picksModel?.picks?.getSaddleClothNumbers()
        // A selected angle, an unselected exacta box, or differing saddle cloth numbers each clear
        // the picks; a null on only one side of the comparison also counts as a mismatch.
        if (viewModel.picksState.picksSelected) {
            if (viewModel._anglesState.value.selectedItem != null ||
                !viewModel._wagerBarState.value.exactaBoxIsSelected ||
                betInterests != betInterests2
            ) {
                viewModel.picksState = viewModel.picksState.copy(picksSelected = false)
            }
        }
    }
}
