/*
 * Holds the wager bar's inputs and derives whether the bar shows, the exacta bet type and whether
 * an exacta box is chosen.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetType

data class WagerBarState(
    val isRaceActive: Boolean = false,
    val isWageringEnabled: Boolean = true,
    val wagerTypes: List<BetType> = emptyList(),
    val selectedWagerType: BetTypes? = null,
    val selectedModifier: BetModifier? = null,
    val wagerBarRaceOffset: Int = 0,
) {
    val exactaWagerType: BetType?
        get() = wagerTypes.firstOrNull { it.betTypeCode == BetTypes.EXACTA }

    val isVisible: Boolean get() = isRaceActive

    /**
     * This is true only for an exacta with a box modifier; any other pairing gives false.
     */
    val exactaBoxIsSelected: Boolean get() = selectedWagerType == BetTypes.EXACTA && selectedModifier is BetModifier.BoxModifier
}
