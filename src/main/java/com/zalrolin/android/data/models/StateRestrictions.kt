/*
 * Builds a state's wagering and signup rules from a network response and fills each missing field
 * with a default.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.data.network.models.StateRestrictionsResponse
import com.zalrolin.android.utilities.empty

data class StateRestrictions(
    val state: UnitedStates,
    val canWager: Boolean,
    val allowedState: Boolean,
    val ssnLength: Int = 4,
    val city: String = String.empty(),
    val minAge: Int = 18
) {
    companion object {
        fun fromResponse(response: StateRestrictionsResponse): StateRestrictions {
            // The state code is tried first; the label is used only when the code is null.
            val states = UnitedStates.fromString(response.stateCode ?: response.stateLabel)
            // A missing flag reads as false, so incomplete data denies wagering and state access.
            val canWager = response.allowedWager ?: false
            val allowedState = response.allowedState ?: false
            // These fallbacks match the constructor defaults of 18, 4 and an empty city.
            val minAge = response.minAge ?: 18
            val ssnLength = response.ssnLength ?: 4
            val city = response.city ?: String.empty()
            // The arguments are positional, so they must keep the constructor order: ssnLength,
            // then city, then minAge.
            return StateRestrictions(
                states,
                canWager,
                allowedState,
                ssnLength,
                city,
                minAge
            )
        }
    }
}
