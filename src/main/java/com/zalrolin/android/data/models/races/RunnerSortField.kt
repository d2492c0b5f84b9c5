/*
 * Lists the fields runners can be sorted by; getDefault returns PROGRAM_NUMBER through a private
 * companion constant.
 */
package com.zalrolin.android.data.models.races

enum class RunnerSortField {

    PROGRAM_NUMBER,
    ODDS,

    SPEED_AVG,
    SPEED_DIST,
    SPEED_BEST,
    CLASS_PP,
    CLASS_LAST,
    CLASS_AVG,
    PACE_E1,
    PACE_E2,
    PACE_LATE,
    ANGLES,
    PROFIT_LINE,
    RUN_STYLE;

    companion object {
        private val DEFAULT = PROGRAM_NUMBER

        fun getDefault() = DEFAULT
    }
}
