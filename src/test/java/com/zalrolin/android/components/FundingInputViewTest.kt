/*
 * Exercises FundingInputView's bounds. setMinMax sets the range, and isAmountValid tests an amount
 * against it with both ends included. Typing into amountView reports through onMinMaxError, and
 * errors records each report's three flags. The view is built from an empty attribute set, under
 * the en-US locale.
 */
package com.zalrolin.android.components

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class FundingInputViewTest {
    private val input = FundingInputView(
        ApplicationProvider.getApplicationContext(), Robolectric.buildAttributeSet().build()
    )
    /**
     * One entry per onMinMaxError call, holding lessThanMin, moreThanMax and maxLessThanMin in
     * that order.
     */
    private val errors = mutableListOf<List<Boolean>>()

    init {
        input.setFundingInputListener(object : FundingInputView.FundingInputListener {
            override fun onAmountChanged(value: BigDecimal) {}
            override fun onMinMaxError(value: BigDecimal, lessThanMin: Boolean, moreThanMax: Boolean, maxLessThanMin: Boolean) {
                errors.add(listOf(lessThanMin, moreThanMax, maxLessThanMin))
            }
        })
    }

    @Test
    fun aDepositAmountMustLieWithinTheMethodsBounds() {
        input.setMinMax(BigDecimal("10"), BigDecimal("500"))
        // 0 is under the minimum of 10, so it is invalid like 9.99. Both 10 and 500 sit on a bound
        // and pass.
        assertFalse(input.isAmountValid(BigDecimal("0")))
        assertFalse(input.isAmountValid(BigDecimal("9.99")))
        assertTrue(input.isAmountValid(BigDecimal("10")))
        assertTrue(input.isAmountValid(BigDecimal("500")))
        assertFalse(input.isAmountValid(BigDecimal("500.01")))
    }

    @Test
    fun typingAnAmountBelowTheMinimumFlagsTheMinimumLabel() {
        input.setMinMax(BigDecimal("10"), BigDecimal("500"))
        // setMinMax can report on its own, as the contradicting-bounds test shows, so the list is
        // cleared to keep only the typing's report.
        errors.clear()
        input.amountView.setText("500")
        // Typed digits are cents, so 500 becomes 5.00, which is under the minimum of 10.
        assertEquals(BigDecimal("5.00"), input.currencyValue)
        assertTrue(input.minView.isActivated)
        assertFalse(input.maxView.isActivated)
        // The broken minimum reads differently from the kept maximum, not only by its state.
        assertNotEquals(input.maxView.currentTextColor, input.minView.currentTextColor)
        // Only the lessThanMin flag is set.
        assertEquals(listOf(true, false, false), errors.last())
    }

    @Test
    fun boundsThatContradictEachOtherRejectEveryAmountAndLockTheField() {
        // The minimum of 100 is above the maximum of 50.
        input.setMinMax(BigDecimal("100"), BigDecimal("50"))
        // With such bounds even 75, which lies between the two numbers, is invalid.
        assertFalse(input.isAmountValid(BigDecimal("75")))
        assertFalse(input.amountView.isFocusable)
        // The third flag, maxLessThanMin, is reported.
        assertTrue(errors.last()[2])
    }
}
