/*
 * Orders pool rows by program number or by the win, place or show column, ascending or descending.
 * sortRunnersByField picks a per-field entry point, which hands sortRunnersInOrder a pair of
 * lambdas for the column pass. That helper chains stable sorts on a lazy sequence and builds the
 * result only at toList. Every field sort except program number ends with a scratch pass that
 * moves scratched runners below the rest.
 */
package com.zalrolin.android.ui.races.pools

import app.torrolia.WpsPool
import app.sort.AscByBettingInterestComparator
import app.sort.AscByProgramNumberComparator
import app.sort.DescByBettingInterestComparator
import app.sort.DescByProgramNumberComparator
import com.zalrolin.android.data.enums.SortOrder

object PoolsSorter {
    /**
     * sortRunnersByField routes PROGRAM_NUMBER through its else branch, so any constant added here
     * without its own branch also sorts by program number.
     */
    enum class PoolsSortField {
        PROGRAM_NUMBER,
        WIN,
        PLACE,
        SHOW
    }

    /**
     * This compares only the scratch flag: false sorts before true, so unscratched runners come
     * first and, because the sort is stable, keep their earlier order among themselves.
     */
    class AscendingPoolsComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(first.liveOdds.isScratched(), second.liveOdds.isScratched())
        }
    }

    class AscendingPlaceComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(first.Place, second.Place)
        }
    }

    /**
     * Swapping the arguments reverses the order; compareValues treats null as smaller than any
     * value, so a null Place lands last here but first in the ascending comparator.
     */
    class DescendingPlaceComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(second.Place, first.Place)
        }
    }

    class AscendingShowComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(first.Show, second.Show)
        }
    }

    class DescendingShowComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(second.Show, first.Show)
        }
    }

    class AscendingWinComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(first.Win, second.Win)
        }
    }

    class DescendingWinComparator : Comparator<WpsPool> {
        override fun compare(first: WpsPool, second: WpsPool): Int {
            return compareValues(second.Win, first.Win)
        }
    }

    /**
     * Only the lambda that matches sortOrder runs, on the sequence already ordered by program
     * number and betting interest, and it must return that sequence reordered by the chosen
     * column; true for shouldMergeScratches skips the final scratch pass.
     */
    private fun sortRunnersInOrder(
        runners: List<WpsPool>,
        sortOrder: SortOrder,
        shouldMergeScratches: Boolean,
        ascendingSorts: (seq: Sequence<WpsPool>) -> Sequence<WpsPool>,
        descendingSorts: (seq: Sequence<WpsPool>) -> Sequence<WpsPool>
    ): List<WpsPool> {
        // Each sortedWith is stable, so the last sort is the primary key and earlier sorts only
        // break ties: program number, then betting interest, then the field, then scratch status last.
        return when (sortOrder) {
            // Example: runner 1 scratched with Win 2, runner 2 with Win 5 and runner 3 with Win 3,
            // sorted by win ascending: the column pass gives 1, 3, 2 and the scratch pass gives 3,
            // 2, 1.
            SortOrder.ASC -> runners.asSequence()
                .sortedWith(AscByProgramNumberComparator<WpsPool>())
                .sortedWith(AscByBettingInterestComparator<WpsPool>())
                .let(ascendingSorts)
                .let { r -> if (!shouldMergeScratches) sortSequenceByDetail(r) else r }
                .toList()
            // The scratch pass still sorts ascending by flag, so scratched runners sit at the
            // bottom in both directions.
            SortOrder.DESC -> runners.asSequence()
                .sortedWith(DescByProgramNumberComparator<WpsPool>())
                .sortedWith(DescByBettingInterestComparator<WpsPool>())
                .let(descendingSorts)
                .let { r -> if (!shouldMergeScratches) sortSequenceByDetail(r) else r }
                .toList()
        }
    }

    private fun sortSequenceByDetail(runners: Sequence<WpsPool>): Sequence<WpsPool> {
        return runners.sortedWith(AscendingPoolsComparator())
    }

    private fun sortByPlace(runners: List<WpsPool>, sortOrder: SortOrder): List<WpsPool> {
        return sortRunnersInOrder(
            runners, sortOrder, false,
            { sortPlaceAscending(it) }, { sortPlaceDescending(it) })
    }

    private fun sortPlaceAscending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq.sortedWith(AscendingPlaceComparator())
    }

    private fun sortPlaceDescending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq.sortedWith(DescendingPlaceComparator())
    }

    /**
     * Passing true keeps scratched runners at their program-number position instead of moving them
     * to the end.
     */
    private fun sortByProgramNumber(
        runners: List<WpsPool>,
        sortOrder: SortOrder
    ): List<WpsPool> {
        return sortRunnersInOrder(
            runners, sortOrder, true,
            { keepOrderAscending(it) }, { keepOrderDescending(it) })
    }

    // The base sorts in sortRunnersInOrder already give the final order here.
    private fun keepOrderAscending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq
    }

    private fun keepOrderDescending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq
    }

    private fun sortByShow(
        runners: List<WpsPool>,
        sortOrder: SortOrder
    ): List<WpsPool> {
        return sortRunnersInOrder(
            runners, sortOrder, false,
            { sortShowAscending(it) }, { sortShowDescending(it) })
    }

    private fun sortShowAscending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq.sortedWith(AscendingShowComparator())
    }

    private fun sortShowDescending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq.sortedWith(DescendingShowComparator())
    }

    private fun sortByWin(runners: List<WpsPool>, sortOrder: SortOrder): List<WpsPool> {
        return sortRunnersInOrder(
            runners, sortOrder, false,
            { sortWinAscending(it) }, { sortWinDescending(it) })
    }

    private fun sortWinAscending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq.sortedWith(AscendingWinComparator())
    }

    private fun sortWinDescending(seq: Sequence<WpsPool>): Sequence<WpsPool> {
        return seq.sortedWith(DescendingWinComparator())
    }

    /**
     * The input list is left untouched and a new list is returned; an empty input gives an empty
     * result.
     */
    fun sortRunnersByField(
        runners: List<WpsPool>,
        sortOrder: SortOrder,
        sortType: PoolsSortField
    ): List<WpsPool> {
        return when (sortType) {
            PoolsSortField.WIN -> sortByWin(runners, sortOrder)
            PoolsSortField.PLACE -> sortByPlace(runners, sortOrder)
            PoolsSortField.SHOW -> sortByShow(runners, sortOrder)
            else -> sortByProgramNumber(runners, sortOrder)
        }
    }
}
