/*
 * Checks how CurrencyEditText turns text set on it into a formatted dollar string and a BigDecimal
 * value. Each test calls setText directly and reads back the text, currencyValue and, once, the
 * cursor position.
 */
package com.zalrolin.android.components

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

/**
 * The en-rUS qualifier fixes the "$" symbol, the comma and the decimal point that the expected
 * strings hold.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class CurrencyTextWatcherTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own field, and
     * allowNegativeValues set in one test stays out of the others.
     */
    private val field = CurrencyEditText(ApplicationProvider.getApplicationContext())

    @Test
    fun typedDigitsBecomeAMoneyAmountInCents() {
        // The digits 12345 are read as cents, giving 123.45. The result "$123.45" is 7 characters
        // long, so a cursor at the end sits at 7.
        field.setText("$1,2345")
        assertEquals("$123.45", field.text.toString())
        assertEquals(BigDecimal("123.45"), field.currencyValue)
        assertEquals(7, field.selectionEnd)
    }

    @Test
    fun clearingTheFieldResetsTheAmountToZero() {
        field.setText("500")
        field.setText("")
        assertEquals("", field.text.toString())
        assertEquals(BigDecimal("0.00"), field.currencyValue)
    }

    @Test
    fun aMinusSignIsDroppedUnlessNegativeValuesAreAllowed() {
        field.setText("-250")
        // By default the minus sign is dropped, so "-250" reads as 250 cents, which is 2.50.
        assertEquals(BigDecimal("2.50"), field.currencyValue)
        field.allowNegativeValues = true
        field.setText("-250")
        assertEquals(BigDecimal("-2.50"), field.currencyValue)
    }

    @Test
    fun moreDigitsThanTheAmountHoldsKeepTheLastAmount() {
        // Sets a known amount first, so the test can show that the 20-digit text that follows does
        // not replace it.
        field.setText("100")
        field.setText("12345678901234567890")
        assertEquals("$1.00", field.text.toString())
        assertEquals(BigDecimal("1.00"), field.currencyValue)
    }
}
