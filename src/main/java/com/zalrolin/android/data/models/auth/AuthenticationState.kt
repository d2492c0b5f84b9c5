/*
 * Serializable, immutable holder of a login state, a device identifier and a status message, each
 * nullable with a default value.
 */
package com.zalrolin.android.data.models.auth

import com.zalrolin.android.data.enums.UnitedStates
import com.zalrolin.android.utilities.empty
import java.io.Serializable

data class AuthenticationState(
    val currentState: UnitedStates? = UnitedStates.UNKNOWN,
    val deviceIdentifier: String? = String.empty(),
    val mfaStatusMessage: String? = String.empty()
) : Serializable {
    
    fun hasDeviceIdentifier(): Boolean {
        // A null, empty or whitespace-only identifier counts as absent. The comparison with true
        // turns the null case into false.
        return deviceIdentifier?.isNotBlank() == true
    }
}
