/*
 * Holds everything the runner list renders as one immutable value: wagering status, bet modifier,
 * section, sort order, four header columns, display toggles and runners. Updates are made by
 * copying the value. By default only the first column, labelled with odds, is visible.
 */
package com.zalrolin.android.features.races.program.race.state

import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.ProgramSection
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.displayColumnCount
import com.zalrolin.android.features.races.program.race.SortInfo
import app.torrolia.Runner

/**
 * The showAnglesCards default reads the feature toggle each time a state is built without that
 * argument.
 */
data class RunnersListState(
    val isWageringEnabled: Boolean = false,
    val selectedModifier: BetModifier? = null,
    val trackLocation: String? = null,
    val showSilks: Boolean = false,
    val selectedSection: ProgramSection = ProgramSection.BASIC,
    val sortInfo: SortInfo = SortInfo.getDefault(),
    val column1: RunnerColumn = RunnerColumn(
        name = R.string.race_odds,
        isSortable = false,
        isVisible = true
    ),
    val column2: RunnerColumn = RunnerColumn(name = null, isSortable = false, isVisible = false) ,
    val column3: RunnerColumn = RunnerColumn(name = null, isSortable = false, isVisible = false),
    val column4: RunnerColumn = RunnerColumn(name = null, isSortable = false, isVisible = false) ,
    val isVisible: Boolean = false,
    val error: RaceError? = null,
    val showTrends: Boolean = false,
    val showComments: Boolean = false,
    val showPicks: Boolean = false,
    val hideOddsTrendsLine: Boolean = false,
    val checkBoxHeaders: List<CheckBoxHeader> = emptyList(),
    val runners: List<Runner> = emptyList(),
    val showAnglesCards: Boolean = FeatureToggles.SHOW_ANGLES_TOP_PICK.enabled,
) {
    companion object {
        /**
         * The modifier may be null, so displayColumnCount decides how many columns no modifier
         * means. Inline boxes appear at two columns or fewer.
         */
        fun showInLineCheckBoxes(betModifiers: BetModifier?): Boolean = betModifiers.displayColumnCount() <= 2
    }

    /**
     * This is recomputed on every read, so it always follows selectedModifier.
     */
    val showInLineCheckBoxes: Boolean get() = showInLineCheckBoxes(selectedModifier)
}
