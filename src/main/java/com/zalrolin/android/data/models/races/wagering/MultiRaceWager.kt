/*
 * Models a wager across several races on top of Wager. createWager builds one through
 * Wager.createWager only when the bet type's code is multi-race, and otherwise returns null. Base
 * amount, total amount and position count are read from getCostInfo() and its calculator. Runner
 * edits return new lists and leave selectedRunners as it is.
 */
package com.zalrolin.android.data.models.races.wagering

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.RunnersFormatUtil
import com.zalrolin.wagerutils.enums.WagerTypes
import java.math.BigDecimal

class MultiRaceWager(
    track: String,
    trackType: TrackType,
    raceNumber: Int,
    betType: BetType,
    betAmount: BigDecimal,
    selectedRunners: List<SelectedRunner>
) : Wager(
    track, trackType, raceNumber, betType, betAmount, selectedRunners
) {

    override fun createWager(
        track: String,
        trackType: TrackType,
        raceNumber: Int,
        betType: BetType,
        modifier: BetModifier?,
        betAmount: BigDecimal,
        selectedRunners: List<SelectedRunner>
    ): Wager? {
        return when (betType.getBetTypeCode().wagerType) {
            // Any modifier passed in is dropped, and null is sent in its place.
            WagerTypes.MULTIRACE -> Wager.createWager(
                track,
                trackType,
                raceNumber,
                betType,
                null,
                betAmount,
                selectedRunners
            )
            else -> null
        }
    }

    override fun addRunner(runner: SelectedRunner): List<SelectedRunner> {
        // A runner equal in every field to one already chosen is not added twice, since the set
        // keeps one copy.
        val runners = selectedRunners.toMutableSet()
        runners += runner
        return runners.toList()
    }

    override fun describeRunners(): String {
        return RunnersFormatUtil.formatRunners(selectedRunners.toMutableList(), null)
    }

    override fun getBaseAmount(): BigDecimal {
        return getCostInfo().getBaseAmount()
    }

    override fun getTotalAmount(): BigDecimal {
        return getCostInfo().getTotalAmount()
    }

    override fun getNumPositions(): Int {
        return getCostInfo().getCalculator().getNumPositions()
    }

    override fun withoutRunners(
        bettingInterest: Int,
        position: Int
    ): List<SelectedRunner> {

        // Works on copies and removes every runner that matches both betting interest and
        // position; duplicates collapse first through the set.
        return selectedRunners
            .toMutableSet()
            .copyRunners()
            .also { list ->
                list.removeAll(
                    list.filter { it.bettingInterest == bettingInterest && it.position == position }
                )
            }
    }
}
