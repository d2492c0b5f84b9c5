/*
 * Holds top-level cost calculators, one each for basic, exotic and multi-race wagers. All three
 * are created together when any of them is first used, and are shared after that.
 */
package com.zalrolin.android.data.models.races.wagering

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.wagerutils.enums.WagerTypes
import wager.cost.WagerCostCalculator

val basicCalculator: WagerCostCalculator = WagerCostCalculator.create(
    BetTypes.forCalculator(WagerTypes.BASIC), false
)

val exoticCalculator: WagerCostCalculator = WagerCostCalculator.create(
    BetTypes.forCalculator(WagerTypes.EXOTIC), false
)

val multiRaceCalculator: WagerCostCalculator = WagerCostCalculator.create(
    BetTypes.forCalculator(WagerTypes.MULTIRACE), false
)
