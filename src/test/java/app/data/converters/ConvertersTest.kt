/*
 * Fixes the stored text forms of string lists and BigDecimals.
 */
package app.data.converters

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class ConvertersTest {
    @Test
    fun storedStringListsAreCleanedAndBlanksDropped() {
        assertEquals("a;;;b", StringListConverter.joinWithDelimiter(listOf("a", "b")))
        // The ;;; delimiter splits the text, each piece is trimmed, and blank pieces are dropped.
        // A null input gives an empty list.
        assertEquals(listOf("a", "b"), StringListConverter.splitToList("a;;; ;;; b "))
        assertEquals(emptyList<String>(), StringListConverter.splitToList(null))
    }

    @Test
    fun bigDecimalsRoundTripAsPlainText() {
        // The value is written in plain notation, never in exponent form.
        assertEquals("0.0000001", BigDecimalConverter.toText(BigDecimal("1E-7")))
        // Parsing strips the dollar sign and grouping comma and gives a scale of 2, because
        // BigDecimal equality compares scale; 1234.5 becomes 1234.50.
        assertEquals(BigDecimal("1234.50"), BigDecimalConverter.fromString("$1,234.5"))
    }
}
