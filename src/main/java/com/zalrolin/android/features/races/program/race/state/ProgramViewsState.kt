/*
 * UI state for choosing a program view: select and show flags for trends, comments and picks, plus
 * the list of available sections and the selected one. Both default to BASIC.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.data.enums.ProgramSection

data class ProgramViewsState(
    val isVisible: Boolean = false,
    val selectTrends: Boolean = false,
    val showTrends: Boolean = false,
    val selectComments: Boolean = false,
    val showComments: Boolean = false,
    val selectPicks: Boolean = false,
    val showPicks: Boolean = false,
    val programViewList: List<ProgramSection> = listOf(ProgramSection.BASIC),
    val selectedProgramView: ProgramSection = ProgramSection.BASIC,
) {
    fun isEnabled(): Boolean {
        // With one entry, as in the default list, this is false, so the chooser is enabled only
        // when two or more sections exist.
        return programViewList.size > 1
    }
}
