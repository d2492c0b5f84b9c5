/*
 * Checks FormValidator.validateBetAmount with limits of 1 and 100,000, covering which inputs pass
 * and which message each failure carries.
 */
package com.zalrolin.android.utilities

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.forms.state.InputState
import com.zalrolin.android.ui.common.forms.state.InputValidation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.math.BigDecimal

class FormValidatorTest {
    /** The bet amount rule of the bet type settings: whole dollars from $1 to $100,000. */
    @Test
    fun betAmountMustBeWholeDollarsWithinTheLimits() {
        val ownMessage = LocalizedString(R.string.lbl_bet_amount)
        fun check(value: String) = FormValidator().validateBetAmount(InputState(value), BigDecimal(1), BigDecimal(100_000), ownMessage)
        // The cast throws if the result is Valid, so a value expected to fail cannot pass quietly.
        fun message(value: String) = (check(value) as InputValidation.ValidationError).message!!

        assertSame(InputValidation.Valid, check("25"))
        // An empty field counts as valid, so this rule never demands an amount.
        assertSame(InputValidation.Valid, check(""))
        // assertSame shows that the caller's own message object comes back for a fraction such as
        // 2.50. The other failures carry the validator's own string resources instead.
        assertSame(ownMessage, message("2.50"))
        assertEquals(R.string.increment_error, message("100001").resourceId)
        assertEquals(R.string.bet_amount_error, message("0").resourceId)
    }
}
