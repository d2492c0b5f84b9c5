/*
 * Immutable state for a bet builder: runner selection text, bet amounts and limits, the
 * other-input validation result, and race and track conditions. Its one method combines these
 * conditions into a yes/no on creating a MelvoTec.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.ui.common.forms.state.InputValidation
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

data class BetBuilderState(
    val isVisible: Boolean = false,
    val runnerList: String = String.empty(),
    val betAmount: BigDecimal? = null,
    val betTotal: BigDecimal? = null,
    val betAmounts: ArrayList<BigDecimal> = arrayListOf(),
    val minBetAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    val maxBetAmount: BigDecimal = BigDecimal.ZERO.toCurrencyDecimal(),
    val otherInputValidationStatus: InputValidation = InputValidation.ValidationError(),
    val raceStatus: TrackRaceStatus = TrackRaceStatus.UNKNOWN,
    val isBlockedState: Boolean = false,
    val isAllowedTrack: Boolean = true,
    val isTimeRemaining: Boolean = true,
    val createMelvoTecEnabled: Boolean = FeatureToggles.MELVOTEC_CREATE.enabled,
) {
    fun isCreateMelvoTecAllowed(): Boolean {
        // The toggle is checked twice: once as the value captured when the state was built, and
        // once live at call time. Switching MELVOTEC_CREATE off later still gives false. Any
        // failing condition gives false, including the default UNKNOWN race status.
        return createMelvoTecEnabled &&
                FeatureToggles.MELVOTEC_CREATE.enabled &&
                !isBlockedState &&
                isAllowedTrack &&
                isTimeRemaining &&
                raceStatus == TrackRaceStatus.OPEN
    }
}
