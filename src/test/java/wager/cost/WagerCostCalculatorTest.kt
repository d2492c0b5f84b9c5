/*
 * Checks WagerCostCalculator pricing against five wager types built once for the class. The run
 * lists use the calculator's markers as they stand: WT between legs, and BX, KY and BN at the
 * front. The tests cover these forms, runner-count errors and rounding to cents.
 */
package wager.cost

import com.zalrolin.wagerutils.WagerCalculatorException
import com.zalrolin.wagerutils.enums.WagerCalculatorErrors
import com.zalrolin.wagerutils.enums.WagerTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import wager.type.WagerType

class WagerCostCalculatorTest {
    private val calculator = WagerCostCalculator.create(
        listOf(
            WagerType("WPS", WagerTypes.BASIC, 1, 3),
            WagerType("EX", WagerTypes.EXOTIC, 2),
            WagerType("TR", WagerTypes.EXOTIC, 3),
            WagerType("SU", WagerTypes.EXOTIC, 4),
            WagerType("P3", WagerTypes.MULTIRACE, 3)
        ),
        false
    )

    private fun cost(amount: Float, type: String, runList: String) = calculator.calculateCost(amount, type, runList)

    @Test
    fun basicAndMultiRaceCosts() {
        // $2 x multiplier 3 x 2 runs
        assertEquals(12f, cost(2f, "WPS", "1,2"))
        // legs of 2, 1 and 2 runners
        assertEquals(4f, cost(1f, "P3", "1,2,WT,3,WT,4,5"))
    }

    @Test
    fun straightCountsEachLegCombination() {
        // One runner over two is 2 bets at $2, so $4. SU with 2, 1, 1 and 1 runners per leg is 2
        // bets at $1.
        assertEquals(4f, cost(2f, "EX", "1,WT,2,3"))
        assertEquals(2f, cost(1f, "SU", "1,2,WT,3,WT,4,WT,5"))
        // the same runners in both legs finish in either order: 1-2 and 2-1 are two bets
        assertEquals(2f, cost(1f, "EX", "1,2,WT,1,2"))
        // Overlapping legs count only distinct orders, so three runners in all three legs give 3 ×
        // 2 × 1 = 6.
        assertEquals(6f, cost(1f, "TR", "1,2,3,WT,1,2,3,WT,1,2,3"))
        assertEquals(3, RunListParser().countRunCombinations("1,2,3"))
    }

    @Test
    fun boxCountsOrderedPicks() {
        // Box prices are ordered picks: 4 × 3 = 12, 4 × 3 × 2 = 24 and 5 × 4 × 3 × 2 = 120.
        assertEquals(12f, cost(1f, "EX", "BX,1,2,3,4"))
        assertEquals(24f, cost(1f, "TR", "BX,1,2,3,4"))
        assertEquals(120f, cost(1f, "SU", "BX,1,2,3,4,5"))
    }

    @Test
    fun keyAndKeyBox() {
        // key 1 over 2..5 (the key is dropped from the others): 4!/2! trifecta finishes
        assertEquals(12f, cost(1f, "TR", "KY,1,1,2,3,4,5"))
        // one key in either exacta position with 3 others
        assertEquals(6f, cost(1f, "EX", "BN,1,WT,2,3,4"))
        // two keys: priced as the straight 1,2 over 3,4 in each position
        assertEquals(8f, cost(1f, "EX", "BN,1,2,WT,3,4"))
    }

    @Test
    fun runnerCountErrors() {
        // Both lists name only two runners for a three-position TR, so both raise
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { cost(1f, "TR", "BX,1,2") }
        assertThrows(IllegalArgumentException::class.java) { cost(1f, "TR", "KY,1,2") }
        // Too many runners raise the calculator's own exception carrying TOO_MANY_RUNNERS, not
        // IllegalArgumentException.
        val tooMany = assertThrows(WagerCalculatorException::class.java) {
            cost(1f, "EX", "BX," + (1..21).joinToString(","))
        }
        assertEquals(WagerCalculatorErrors.TOO_MANY_RUNNERS, tooMany.error)
    }

    @Test
    fun costIsRoundedToCentsAndMustStayAboveZero() {
        // 0.111 × multiplier 3 × 1 run is 0.333, which rounds to 0.33.
        assertEquals(0.33f, cost(0.111f, "WPS", "1"))
        // 0.001 for one combination rounds to zero cents, which throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { cost(0.001f, "EX", "1,WT,2") }
    }
}
