package com.zalrolin.android.ui.common.state

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.utilities.empty

/**
 * Model of a general action object for program items
 */
data class ProgramActionState(
    val quickBet: String? = null,
    val navigateToProgram: Boolean = false,
    val navigateToRaceResults: Boolean = false,
    val raceDate: String? = String.empty(),
    val brisCode: String? = null,
    val trackType: TrackType? = null,
    val raceNumber: Int? = null,
    val trackName: String? = null,
    val navigationToSection: String? = null
)
