package com.zalrolin.android.data.models.races.wagering

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.wagerutils.enums.WagerTypes
import java.math.BigDecimal

class ExoticWager(
    track: String,
    trackType: TrackType,
    raceNumber: Int,
    betType: BetType,
    val modifier: BetModifier,
    betAmount: BigDecimal,
    selectedRunners: List<SelectedRunner>
) : Wager(
    track,
    trackType,
    raceNumber,
    betType,
    betAmount,
    selectedRunners
) {
    override fun removeRunner(
        bettingInterest: Int,
        position: Int
    ): List<SelectedRunner> {
        // Works on a copy, so the wager's own runners stay as they are; only the returned list
        // changes.
        val matchingEntries = selectedRunners.toMutableSet().copyRunners()

        return matchingEntries.filter {
            !(it.bettingInterest == bettingInterest && it.position == position)
        }
    }

    override fun minBetAmount() = betType.minBetAmount

    override fun maxBetAmount() = betType.maxBetAmount

    override fun columnCount(): Int {
        return modifier.displayColCount
    }

    override fun formattedRunners(): String {
        return RunnersFormatUtil.toWageringRunnerText(selectedRunners.toList(), modifier)
    }

    override fun addRunner(runner: SelectedRunner): List<SelectedRunner> {
        val updatedRunners = selectedRunners.toMutableSet()
        // A duplicate runner is not added, so the key cleanup below runs only when something new
        // was added.
        val runnerAdded = updatedRunners.add(runner)

        // A key runner added in position 1 replaces the previous key and its own selections in other positions
        if(runnerAdded && modifier is BetModifier.KeyModifier && runner.position == 1) {
            updatedRunners.removeAll(
                updatedRunners.filter {
                    (it.position == 1 && it.bettingInterest != runner.bettingInterest) || (it.position != 1 && it.bettingInterest == runner.bettingInterest)
                }
            )
        }

        return updatedRunners.toList()
    }

    override fun createUpdatedWager(
        track: String,
        trackType: TrackType,
        raceNumber: Int,
        betType: BetType,
        modifier: BetModifier?,
        betAmount: BigDecimal,
        selectedRunners: List<SelectedRunner>
    ): Wager? {
        val trackEquals = track == this.track
        val trackTypeEquals = trackType == this.trackType
        val raceNumberEquals = raceNumber == this.raceNumber
        val betTypeEquals = betType == this.betType
        // "Duplicate" here means the same race and bet type with only the modifier changed.
        val modifierIsDifferent = modifier != this.modifier
        val currentModifier = this.modifier
        val duplicateBet =
            trackEquals && trackTypeEquals && raceNumberEquals && betTypeEquals && modifierIsDifferent

        // Only exotic bet types give a new wager; any other type returns null.
        val newWager = if (betType.betTypeCode.wagerType == WagerTypes.EXOTIC) {
            val buildWager = Wager.create(track,
                trackType,
                raceNumber,
                betType,
                modifier,
                betAmount,
                selectedRunners
            )

            // Null if Wager.create builds something that is not an ExoticWager.
            buildWager as? ExoticWager
        } else {
            null
        }

        // Duplicate wagers require us to verify if the runners should retain
        if(newWager != null && duplicateBet) {
            // Expand positions if switching to a modifier that grows as more columns are added
            // Current mods that expand as more columns are added are: SW, WH
            if(newWager.modifier is BetModifier.StraightModifier || newWager.modifier is BetModifier.WheelModifier) {
                // Adjust all positions to match the now elevated modifier count
                newWager.expandPositions(currentModifier.displayColCount)
            }
            // Verify current positions are not out of reach of elevated modifier
            else if(newWager.modifier is BetModifier.BoxModifier) {
                newWager.clampPositions()
            }
            // Clear all selections if switching to a modifier that doesn't scale up/down
            else if(newWager.modifier is BetModifier.KeyModifier) {
                // Key layouts don't match other modifiers' columns, so all selections are dropped.
                newWager.selectedRunners.clear()
            }
            else {
                // Switching to a key box: clamp positions of a scaling modifier, clear box selections
                if (currentModifier is BetModifier.StraightModifier || currentModifier is BetModifier.WheelModifier) {
                    // Runners beyond Key Box's two columns are moved into column 2.
                    newWager.clampPositions()
                }
                else if(currentModifier is BetModifier.BoxModifier) {
                    newWager.selectedRunners.clear()
                }
            }
        }

        return newWager
    }

    private fun expandPositions(
        expandFromPosition: Int
    ) {
        // Nothing to copy when no runners are chosen.
        if(selectedRunners.isEmpty()) {
            return
        }

        // Copy the runners of the given position into every following column
        val entries = selectedRunners.filterByPosition(expandFromPosition)
        // The target is this wager's column count, so the loop does nothing when it is not larger
        // than the start.
        val finalPosition = modifier.displayColCount
        var startingPosition = expandFromPosition + 1

        while(startingPosition <= finalPosition) {
            val mutatedEntries = entries.map { entry ->
                SelectedRunner(
                    entry.bettingInterest,
                    startingPosition,
                    entry.coupledOrFieldEntries
                )
            }.toMutableSet()
            selectedRunners.addAll(mutatedEntries)
            // Ends the loop once the last column is filled; the while condition would stop it too.
            if(startingPosition == finalPosition) break
            startingPosition++
        }
    }

    private fun clampPositions() {
        // Verify current positions are not out of reach of elevated modifier
        if(selectedRunners.isEmpty()) {
            return
        }

        val limitedPosition = modifier.displayColCount

        // Match all entities that are beyond the limited position
        val entriesOutOfLimit = selectedRunners.filter {
            // Runners beyond the column limit, e.g. positions 3 and 4 when the limit is 1.
            it.position > limitedPosition
        }

        // Replace out of limit entries with entries containing the limited position
        val mutatedEntries = entriesOutOfLimit.map { entry ->
            SelectedRunner(
                entry.bettingInterest,
                limitedPosition,
                entry.coupledOrFieldEntries
            )
        }

        // Correct the active entries by removing out of limit entries and replacing with mutated entries
        selectedRunners.run {
            // Added before the removal; a runner already in the limit column merges because this
            // is a set.
            addAll(mutatedEntries)
            removeAll(entriesOutOfLimit)
        }
    }
}
