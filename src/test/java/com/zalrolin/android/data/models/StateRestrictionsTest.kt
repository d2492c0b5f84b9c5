/*
 * Checks StateRestrictions.fromResponse through the helper response(), which sets only code,
 * label, minAge and allowedState. Every other constructor argument is left null, except the
 * country, which is "US".
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class StateRestrictionsTest {
    private fun response(code: String?, label: String?, allowedState: Boolean?, minAge: Int?) =
        StateRestrictionsResponse(null, null, code, label, minAge, "US", null, null, allowedState, null)

    @Test
    fun stateComesFromTheCodeOrElseTheLabel() {
        // When both code and label are present, the code wins: the state is NJ, not Ohio.
        assertEquals(UnitedStates.fromString("NJ"), StateRestrictions.fromResponse(response("NJ", "Ohio", true, 21)).state)
        // With no code, the label "Ohio" resolves to OH.
        assertEquals(UnitedStates.fromString("OH"), StateRestrictions.fromResponse(response(null, "Ohio", true, 21)).state)
    }

    @Test
    fun missingFlagsMeanNotAllowedAndLimitsTakeDefaults() {
        val restrictions = StateRestrictions.fromResponse(response("NJ", null, null, null))
        // Null flags are read as false, and null limits fall back to a minAge of 18 and an
        // ssnLength of 4.
        assertFalse(restrictions.canWager)
        assertFalse(restrictions.allowedState)
        assertEquals(18, restrictions.minAge)
        assertEquals(4, restrictions.ssnLength)
    }
}
