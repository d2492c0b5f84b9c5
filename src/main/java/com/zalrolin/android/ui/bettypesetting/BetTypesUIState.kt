package com.zalrolin.android.ui.bettypesetting

import bets.BetType

/**
 * Holds the chosen bet type, the list to choose from and a flag asking the screen to close.
 */
data class BetTypesUIState(
    val betType: BetType?= null,
    val betTypes : List<BetType> = emptyList(),
    val closeScreen: Boolean = false,
)
