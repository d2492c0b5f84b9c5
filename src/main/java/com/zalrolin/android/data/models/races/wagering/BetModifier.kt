package com.zalrolin.android.data.models.races.wagering

import com.zalrolin.android.utilities.empty

/**
 * Only the Box and Key modifiers send a code; Straight and Wheel keep the empty default.
 */
sealed class BetModifier(
    /**
     * The title used for the display of the BetModifier within any UI component.
     */
    val displayName: String,
    /**
     * The code of the specific bet modifier
     */
    val code: String = String.empty(),
    /**
     * The amount of columns or "positions" the bet modifier utilizes
     */
    val displayColCount: Int,
    /**
     * A pre-set identifier for quick bets
     */
    val quickBetNum: Int? = null
) {
    /** A modifier of the same kind over the same columns is the same modifier, whichever instance. */
    override fun equals(other: Any?) = other?.javaClass == javaClass && (other as BetModifier).displayColCount == displayColCount

    override fun hashCode() = javaClass.hashCode() * 31 + displayColCount

    /**
     * The column count follows the bet's position count, so it can grow or shrink with the bet
     * type.
     */
    class StraightModifier(
        positionCount: Int
    ) : BetModifier(
        displayName = "Straight",
        displayColCount = positionCount,
        quickBetNum = 0
    )

    class BoxModifier : BetModifier(
        displayName = "Box",
        code = "BX",
        displayColCount = 1,
        quickBetNum = 1
    )

    class KeyModifier : BetModifier(
        displayName = "Key",
        code = "KY",
        displayColCount = 2,
        quickBetNum = 3
    )

    /**
     * Uses the same code as Box, so the code alone cannot tell Box and Key Box apart.
     */
    class KeyBoxModifier : BetModifier(
        displayName = "Key Box",
        code = "BX",
        displayColCount = 2,
        quickBetNum = 2
    )

    /**
     * No quick bet number, so Wheel never maps to a preset quick bet.
     */
    class WheelModifier(
        positionCount: Int
    ) : BetModifier(
        displayName = "Wheel",
        displayColCount = positionCount
    )
}
