/*
 * Bet type picker state: current choice, available options and a close-screen signal.
 */
package com.zalrolin.android.ui.bettypesetting

import app.betting.setting.BetTypeSetting as BetType

data class BetTypesUiState(
    val betType: BetType?= null,
    val betTypes : List<BetType> = emptyList(),
    val closeScreen: Boolean = false,
)
