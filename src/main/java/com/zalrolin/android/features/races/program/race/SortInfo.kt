/*
 * Holds the column, field and direction used to sort the runner list, with a default of program
 * number in ascending order.
 */
package com.zalrolin.android.features.races.program.race

import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.models.races.RunnerSortField

data class SortInfo(
    val sortColumn: RunnerListColumns,
    val sortField: RunnerSortField,
    val sortOrder: SortOrder
) {
    companion object {
        /**
         * A single shared instance; getDefault returns it each time, and data-class equality lets
         * callers compare any SortInfo with it by value.
         */
        private val default = SortInfo(
            RunnerListColumns.ProgramNumber,
            RunnerSortField.PROGRAM_NUMBER,
            SortOrder.ASC
        )

        fun getDefault(): SortInfo {
            return default
        }
    }
}
