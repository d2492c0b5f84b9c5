/*
 * Models a bet being built and prices it. Runner edits never change the wager: they return new
 * lists, and copy passes these through createUpdatedWager, which rebuilds a wager only within the
 * same family. create picks the class from the bet type's family. calculateTotal hands the
 * formatted runners to that family's cost calculator, and isValid checks a total against the bet
 * type's limits.
 */
package com.zalrolin.android.data.models.races.wagering

import app.torrolia.Runner
import app.torrolia.toWagerSelection
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.android.utilities.toCurrencyDecimal
import com.zalrolin.wagerutils.WagerCalculatorException
import com.zalrolin.wagerutils.enums.WagerTypes
import java.math.BigDecimal

/**
 * A bet being built on one race: the bet type, the amount of each combination and the runners
 * chosen for each position (or leg). Win/place/show and multi-race bets are plain [Wager]s; exotic
 * bets are [ExoticWager]s. Changes give new runner lists, which [copy] turns into a new wager.
 */
open class Wager(
    val track: String,
    val trackType: TrackType,
    val raceNumber: Int,
    val betType: BetType,
    val betAmount: BigDecimal,
    selectedRunners: List<SelectedRunner>
) {
    /**
     * Copying into a set collapses runners that are equal. Although the set is mutable, none of
     * Wager's own methods changes it.
     */
    val selectedRunners: MutableSet<SelectedRunner> = selectedRunners.toMutableSet()

    /**
     * Adding to the set first drops an exact duplicate, so the returned list never repeats a
     * runner already chosen.
     */
    open fun addRunner(runner: SelectedRunner): List<SelectedRunner> = (selectedRunners + runner).toList()

    open fun removeRunner(bettingInterest: Int, position: Int): List<SelectedRunner> =
        selectedRunners.filter { !(it.bettingInterest == bettingInterest && it.position == position) }

    /** The least total the bet type takes. */
    open fun minBetAmount(): BigDecimal = betType.baseAmount

    open fun maxBetAmount(): BigDecimal = betType.maxBetAmount

    open fun columnCount(): Int = betType.betTypeCode.numPositions

    /** The run list as the server takes it, e.g. "1,2" or "BX,1,2,3". */
    open fun formattedRunners(): String = RunnersFormatUtil.toWageringRunnerText(selectedRunners.toList(), null)

    /** A wager of this kind for the given values, or null when the bet type is of another family. */
    open fun createUpdatedWager(
        track: String,
        trackType: TrackType,
        raceNumber: Int,
        betType: BetType,
        modifier: BetModifier?,
        betAmount: BigDecimal,
        selectedRunners: List<SelectedRunner>
    ): Wager? = if (betType.betTypeCode.wagerType == this.betType.betTypeCode.wagerType) {
        create(track, trackType, raceNumber, betType, modifier, betAmount, selectedRunners)
    } else {
        // Reached only for a bet type of another family. copy passes the wager's own bet type, so
        // it never gets here unless a subclass overrides createUpdatedWager.
        null
    }

    /** A runner already chosen in that position is taken out; any other is added. */
    fun selectRunner(runner: SelectedRunner): List<SelectedRunner> =
        if (selectedRunners.any { it.bettingInterest == runner.bettingInterest && it.position == runner.position }) {
            // The match uses betting interest and position only, so selecting runner 3 in position
            // 1 twice adds it and then removes it, while runner 3 in position 2 is a separate
            // selection.
            removeRunner(runner.bettingInterest, runner.position)
        } else {
            addRunner(runner)
        }

    /** Moves the runner with this program number (its betting interest) to the given position. */
    fun setRunnerPosition(programNumber: String, position: Int): List<SelectedRunner> {
        // Non-digits are dropped, so "1A" gives betting interest 1; a program number with no
        // digits returns the runners unchanged.
        val bettingInterest = programNumber.filter { it.isDigit() }.toIntOrNull() ?: return selectedRunners.toList()
        val entries = selectedRunners.firstOrNull { it.bettingInterest == bettingInterest }?.coupledOrFieldEntries ?: listOf()
        // Every selection of that interest is dropped and one is added at the new position,
        // keeping its coupled or field entries, so a runner chosen in positions 1 and 2 ends up
        // only in the new one.
        return selectedRunners.filter { it.bettingInterest != bettingInterest } +
            SelectedRunner(bettingInterest, position, entries)
    }

    /**
     * The runners chosen in the given race, taken again from its current field: a runner since
     * scratched drops out, and coupled entries follow the field. Positions in other races stay.
     */
    fun updateRunners(runners: List<Runner>, raceNumber: Int): Set<SelectedRunner> =
        selectedRunners.mapNotNull {
            // A position belongs to a race through raceOf: for a pick 3 from race 5 without listed
            // legs, position 3 is race 7, so only those selections are rebuilt when race 7's field
            // is passed. A runner that toWagerSelection no longer returns becomes null and drops
            // out, and isAlternate is carried over from the old selection.
            if (raceOf(it.position) != raceNumber) it
            else runners.toWagerSelection(it.bettingInterest, it.position)?.copy(isAlternate = it.isAlternate)
        }.toSet()

    /** The race a position's runners run in: each position of a multi-race bet is the next race. */
    private fun raceOf(position: Int): Int =
        if (betType.betTypeCode.wagerType != WagerTypes.MULTIRACE) raceNumber
        else betType.raceLegs?.getOrNull(position - 1) ?: (raceNumber + position - 1)

    /** The cost of the whole bet, or zero while the runners make no complete bet. */
    fun calculateTotal(): BigDecimal {
        val calculator = when (betType.betTypeCode.wagerType) {
            WagerTypes.BASIC -> basicCalculator
            WagerTypes.EXOTIC -> exoticCalculator
            WagerTypes.MULTIRACE -> multiRaceCalculator
        }
        return try {
            calculator.calculateCost(betAmount.toFloat(), betType.betTypeCode.betCode, formattedRunners()).toCurrencyDecimal()
        } catch (e: IllegalArgumentException) {
            // Any of these three calculator errors gives a zero total; other exceptions propagate
            // to the caller.
            BigDecimal.ZERO.toCurrencyDecimal()
        } catch (e: IllegalStateException) {
            BigDecimal.ZERO.toCurrencyDecimal()
        } catch (e: WagerCalculatorException) {
            BigDecimal.ZERO.toCurrencyDecimal()
        }
    }

    /**
     * Uses minBetAmount and maxBetAmount, which subclasses may override, so the limits depend on
     * the wager's kind.
     */
    fun isValid(totalAmount: BigDecimal): Boolean =
        validateAmount(totalAmount, minBetAmount(), maxBetAmount()) == BetAmountValidator.VALID

    /** This wager with another amount, runners or modifier, as [createUpdatedWager] of its kind makes it. */
    fun copy(
        betAmount: BigDecimal = this.betAmount,
        selectedRunners: Collection<SelectedRunner> = this.selectedRunners,
        modifier: BetModifier? = (this as? ExoticWager)?.modifier
    ): Wager? = createUpdatedWager(track, trackType, raceNumber, betType, modifier, betAmount, selectedRunners.toList())

    companion object {
        /** The wager of the bet type's kind; an exotic bet without a modifier is straight. */
        fun create(
            track: String,
            trackType: TrackType,
            raceNumber: Int,
            betType: BetType,
            modifier: BetModifier?,
            betAmount: BigDecimal,
            selectedRunners: List<SelectedRunner>
        ): Wager = when (betType.betTypeCode.wagerType) {
            // A missing modifier becomes straight over every position, so an exacta created
            // without one is an ExoticWager with StraightModifier(2).
            WagerTypes.EXOTIC -> ExoticWager(
                track, trackType, raceNumber, betType,
                modifier ?: BetModifier.StraightModifier(betType.betTypeCode.numPositions),
                betAmount, selectedRunners
            )
            else -> Wager(track, trackType, raceNumber, betType, betAmount, selectedRunners)
        }

        fun validateAmount(amount: BigDecimal, minAmount: BigDecimal, maxAmount: BigDecimal): BetAmountValidator = when {
            // Order matters, because zero or a negative amount is INVALID before the minimum is
            // checked. With min 1 and max 100, 0 gives INVALID, 0.50 gives BELOW_MIN, 150 gives
            // ABOVE_MAX, and 1 and 100 are both VALID.
            amount.signum() <= 0 -> BetAmountValidator.INVALID
            amount < minAmount -> BetAmountValidator.BELOW_MIN
            amount > maxAmount -> BetAmountValidator.ABOVE_MAX
            else -> BetAmountValidator.VALID
        }

        enum class BetAmountValidator { VALID, BELOW_MIN, ABOVE_MAX, INVALID }
    }
}
