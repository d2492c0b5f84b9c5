/*
 * Pins down the text forms that MoneyUtils and its extension functions give to amounts, positions
 * and phone numbers. It also pins how they handle unreadable input: parsing gives null or a
 * default, and formatting gives "--" or an empty string.
 */
package com.zalrolin.android.utilities

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class MoneyUtilsTest {
    @Test
    fun parseCurrencyDropsSymbolSpacesAndGroupingAndRoundsToCents() {
        // Dropping the symbol, the space and the comma leaves 1234.565, which is rounded to two
        // places as 1234.57, so a trailing 5 rounds up here.
        assertEquals(BigDecimal("1234.57"), MoneyUtils.parseCurrency("$1, 234.565"))
        assertNull(MoneyUtils.parseCurrency("abc"))
        assertNull(MoneyUtils.parseCurrency(null))
        // The default of -1 comes back at scale two. This matters because BigDecimal.equals
        // compares scale, so -1 would not equal -1.00.
        assertEquals(BigDecimal("-1.00"), MoneyUtils.parseCurrencyOrDefault("n/a", -1))
    }

    @Test
    fun formatCurrencyHidesNegativeAndMissingAmounts() {
        assertEquals("$1,234.50", MoneyUtils.formatCurrency(BigDecimal("1234.5")))
        // A negative amount is shown as "--" just like a missing one, unless showNegativeValue is
        // set, as the next line does.
        assertEquals("--", MoneyUtils.formatCurrency(BigDecimal("-5")))
        assertEquals("--", MoneyUtils.formatCurrency(null))
        assertEquals("-5.00", MoneyUtils.formatCurrency(BigDecimal("-5"), showSymbol = false, showNegativeValue = true))
        // The wager's positional form: no symbol, cents kept, no grouping.
        assertEquals("1234.40", MoneyUtils.formatCurrency(BigDecimal("1234.4"), false, true, false, false))
    }

    @Test
    fun wholeAmountsDropCentsInAmountStrings() {
        assertEquals("$12", "12".formatAmountString())
        assertEquals("$12.50", "12.5".formatAmountString())
        assertEquals("", "x".formatAmountString())
    }

    @Test
    fun snapsToTheNearerNeighbourOfADescendingList() {
        val amounts = listOf(BigDecimal(100), BigDecimal(50), BigDecimal(20))
        // 30 lies between 50 and 20 and is nearer to 20 (10 against 20). 35 is 15 from each, and
        // that tie goes to 50, the larger neighbour.
        assertEquals(BigDecimal(20), MoneyUtils.snapToNearestValue(amounts, BigDecimal(30)))
        assertEquals(BigDecimal(50), MoneyUtils.snapToNearestValue(amounts, BigDecimal(35)))
        // Values outside the list snap to its ends: 500 snaps to 100 and 1 snaps to 20.
        assertEquals(BigDecimal(100), MoneyUtils.snapToNearestValue(amounts, BigDecimal(500)))
        assertEquals(BigDecimal(20), MoneyUtils.snapToNearestValue(amounts, BigDecimal(1)))
    }

    @Test
    fun compactCurrencyAndOrdinals() {
        assertEquals("$12.00K", "12,345".formatCompactCurrency())
        assertEquals("$1M", "1500000".formatCompactCurrency(showCents = false))
        // 9999 comes back unchanged and with no symbol, while 12,345 above is compacted.
        assertEquals("9999", "9999".formatCompactCurrency())
        assertEquals("112th", 112.asPosition())
        // 112 takes "th" because its last two digits fall in the teens, while 122 takes "nd".
        assertEquals("122nd", 122.asPosition())
    }

    @Test
    fun phoneNumbersSplitOnlyWhenTenOrElevenDigits() {
        assertEquals("555-123-4567", MoneyUtils.formatPhoneNumber("5551234567"))
        assertEquals("1-555-123-4567", MoneyUtils.formatPhoneNumber("15551234567"))
        // Seven digits are neither ten nor eleven, so the input comes back exactly as given, dash
        // included.
        assertEquals("555-1234", MoneyUtils.formatPhoneNumber("555-1234"))
    }
}
