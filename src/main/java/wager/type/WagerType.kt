/*
 * Describes a wager type that can be priced, and recognizes exacta and trifecta by their name
 * code.
 */
package wager.type

import com.zalrolin.wagerutils.enums.WagerTypes

/**
 * A wager type the cost calculator can price: name is the bet type code passed to calculateCost,
 * positions the finishing positions (or legs) it covers, multiplier the bets each run stands for.
 */
data class WagerType(
    val name: String,
    val type: WagerTypes,
    val positions: Int,
    val multiplier: Int = 1
) {
    /**
     * Both checks compare only name, so type, positions and multiplier play no part in a match.
     */
    object Matcher {
        fun isExacta(wager: WagerType) = wager.name == "EX"

        fun isTrifecta(wager: WagerType) = wager.name == "TR"
    }

    companion object {
        val matcher = Matcher
    }
}
