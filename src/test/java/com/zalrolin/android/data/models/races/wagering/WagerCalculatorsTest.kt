/*
 * Checks that basicCalculator prices simple bet types by run and refuses any other type.
 */
package com.zalrolin.android.data.models.races.wagering

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WagerCalculatorsTest {
    @Test
    fun basicCalculatorPricesEachRunAndKnowsOnlyBasicBets() {
        // A $2 WN bet on "1,2" covers two runners, so the cost is 4.
        assertEquals(4f, basicCalculator.calculateCost(2f, "WN", "1,2"))
        // EX is not a type this calculator handles, so it throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { basicCalculator.calculateCost(2f, "EX", "1,2") }
    }
}
