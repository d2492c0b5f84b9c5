/*
 * Names the program sections a race page can switch between, and gives each one a label resource
 * and the runner fields its list can be sorted by.
 */
package com.zalrolin.android.data.enums

import com.zalrolin.android.R
import com.zalrolin.android.data.models.races.RunnerSortField

/**
 * The part of a runner's program a race page shows.
 */
enum class ProgramSection {
    BASIC,
    SPEED,
    CLASS,
    PACE,
    ANGLES,
    RESULTS;

    /** What the program-view list says of this section. */
    val description: Int
        get() = when (this) {
            // This when has no else branch, so adding a section stops the build until the section
            // gets a label.
            BASIC -> R.string.program_section_basic
            SPEED -> R.string.program_section_speed
            CLASS -> R.string.program_section_class
            PACE -> R.string.program_section_pace
            ANGLES -> R.string.program_section_angles
            RESULTS -> R.string.program_section_results
        }

    /** The fields a runner list in this section sorts by: program number, odds and its own columns. */
    val sortableFields: List<RunnerSortField>
        get() = listOf(RunnerSortField.PROGRAM_NUMBER, RunnerSortField.ODDS) + when (this) {
            // These fields follow the two shared ones, so SPEED offers six sort fields in this
            // order. BASIC and RESULTS fall to else and offer only program number and odds.
            SPEED -> listOf(RunnerSortField.SPEED_AVG, RunnerSortField.SPEED_DIST, RunnerSortField.SPEED_BEST, RunnerSortField.RUN_STYLE)
            CLASS -> listOf(RunnerSortField.CLASS_PP, RunnerSortField.CLASS_LAST, RunnerSortField.CLASS_AVG)
            PACE -> listOf(RunnerSortField.PACE_E1, RunnerSortField.PACE_E2, RunnerSortField.PACE_LATE, RunnerSortField.RUN_STYLE)
            ANGLES -> listOf(RunnerSortField.PROFIT_LINE, RunnerSortField.ANGLES)
            else -> emptyList()
        }
}
