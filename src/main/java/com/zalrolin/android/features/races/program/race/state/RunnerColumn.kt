/*
 * Describes one header column of the runner list as an optional string resource with sortable and
 * visible flags. It also maps each program section to the header string resources for its columns;
 * looking up a section that is not in the map returns null.
 */
package com.zalrolin.android.features.races.program.race.state

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.ProgramSection

/**
 * A null name means the column has no header text, as in the hidden default columns of
 * RunnersListState.
 */
data class RunnerColumn(
    @param:StringRes val name: Int?,
    val isSortable: Boolean,
    val isVisible: Boolean
) {
    companion object {
        /**
         * SPEED and PACE name all four columns, while BASIC names only the first.
         */
        val sydaLixHeaders: Map<ProgramSection, ColumnNames> = mapOf(
            ProgramSection.BASIC to ColumnNames(
                column1Name = R.string.race_odds
            ),
            ProgramSection.SPEED to ColumnNames(
                column1Name = R.string.race_beyer,
                column2Name = R.string.race_brisL1,
                column3Name = R.string.race_brisTload,
                column4Name = R.string.icon_help
            ),
            ProgramSection.CLASS to ColumnNames(
                column1Name = R.string.race_par,
                column2Name = R.string.race_brisEqComp,
                column3Name = R.string.race_brisIdxRaceType
            ),
            ProgramSection.PACE to ColumnNames(
                column1Name = R.string.race_CL1,
                column2Name = R.string.race_brisQ1,
                column3Name = R.string.race_brisQ2,
                column4Name = R.string.icon_help
            ),
            ProgramSection.ANGLES to ColumnNames(
                column1Name = R.string.app_name,
                column2Name = R.string.display_string_angles
            )
        )
    }
}
