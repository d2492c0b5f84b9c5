/*
 * Builds one win/place/show pool row per runner by matching response entries to runners on program
 * number, then marks which rows hold the three largest amounts in each of the three pools.
 * fromResponsesAndRunners drives the whole path: it calls fromResponse for each matched runner,
 * sorts the rows three times with the nested comparators, and copies each row with its flags set.
 * Each amount comparator orders rows from largest to smallest amount. Its tie-break wrapper then
 * orders equal amounts by ascending betting interest.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.WPSEntriesResponse
import com.zalrolin.android.utilities.Odds
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import java.math.BigDecimal

data class WpsPool(
    val programNumber: String,
    val bettingInterest: Int,
    val postPosition: Int,
    val liveOdds: Odds,
    val Win: BigDecimal,
    val WinPct: String,
    val isTopThreeWin: Boolean,
    val Place: BigDecimal,
    val PlacePct: String,
    val isTopThreePlace: Boolean,
    val Show: BigDecimal,
    val ShowPct: String,
    val isTopThreeShow: Boolean,
) {
    companion object WpsPoolFactory {
        /**
         * The result follows the order of runners. A runner with no matching response entry is
         * left out, and a null response gives an empty list. If several entries share a program
         * number, only the first one is used.
         */
        fun fromResponsesAndRunners(response: List<WPSEntriesResponse>?, runners: List<Runner>): List<WpsPool> {
            val pools = ArrayList<WpsPool>()
            runners.forEach {
                response?.firstOrNull { r -> r.ProgramNumber == it.programNumber }
                    ?.let { r -> fromResponse(r, it.bettingInterest, it.postPosition, it.liveOdds) }
                    ?.let { p -> pools.add(p) }
            }

            // Example: Win amounts 80, 80 and 50 with betting interests 2, 1 and 4 sort as BI1,
            // BI2, BI4. take(3) returns every row when there are fewer than three.
            val topThreeWin = pools.sortedWith(WinTieBreakComparator(WinAmountComparator())).take(3)
            val topThreePlace = pools.sortedWith(PlaceTieBreakComparator(PlaceAmountComparator())).take(3)
            val topThreeShow = pools.sortedWith(ShowTieBreakComparator(ShowAmountComparator())).take(3)

            // contains uses data-class equality. The flags are still false in both pools and the
            // top-three lists, so a row matches its sorted counterpart.
            return pools.map { it.copy(isTopThreeWin = topThreeWin.contains(it), isTopThreePlace = topThreePlace.contains(it), isTopThreeShow = topThreeShow.contains(it)) }
        }

        /**
         * The flags default to false because fromResponsesAndRunners sets them only after every
         * row exists. Each amount is parsed with -1 passed as the default.
         */
        fun fromResponse(
            response: WPSEntriesResponse,
            bettingInterest: Int,
            postPosition: Int,
            liveOdds: Odds,
            isTopThreeWin: Boolean  = false,
            isTopThreePlace: Boolean = false,
            isTopThreeShow: Boolean = false
        ): WpsPool {
            return WpsPool(
                response.ProgramNumber,
                bettingInterest,
                postPosition,
                liveOdds,
                response.Win.parseCurrencyOrDefault(-1),
                response.WinPct,
                isTopThreeWin,
                response.Place.parseCurrencyOrDefault(-1),
                response.PlacePct,
                isTopThreePlace,
                response.Show.parseCurrencyOrDefault(-1),
                response.ShowPct,
                isTopThreeShow
            )
        }

        /**
         * The arguments are swapped so that the sort is descending, with the largest Win first.
         */
        private class WinAmountComparator: Comparator<WpsPool> {
            override fun compare(t1: WpsPool, t2: WpsPool): Int {
                return compareValues(t2.Win, t1.Win)
            }
        }

        /**
         * When the wrapped comparator reports equal amounts, the lower betting interest ranks
         * first, which makes the order deterministic.
         */
        private class WinTieBreakComparator (private val comparator: Comparator<WpsPool>): Comparator<WpsPool> {
            override fun compare(t1: WpsPool, t2: WpsPool): Int {
                val compare = comparator.compare(t1, t2)
                return if (compare == 0) {
                    compareValues(t1.bettingInterest, t2.bettingInterest)
                } else compare
            }
        }

        /**
         * The swapped arguments give descending Place amounts.
         */
        private class PlaceAmountComparator: Comparator<WpsPool> {
            override fun compare(t1: WpsPool, t2: WpsPool): Int {
                return compareValues(t2.Place, t1.Place)
            }
        }

        private class PlaceTieBreakComparator (private val comparator: Comparator<WpsPool>): Comparator<WpsPool> {
            override fun compare(t1: WpsPool, t2: WpsPool): Int {
                val compare = comparator.compare(t1, t2)
                return if (compare == 0) {
                    compareValues(t1.bettingInterest, t2.bettingInterest)
                } else compare
            }
        }

        /**
         * The swapped arguments give descending Show amounts.
         */
        private class ShowAmountComparator: Comparator<WpsPool> {
            override fun compare(t1: WpsPool, t2: WpsPool): Int {
                return compareValues(t2.Show, t1.Show)
            }
        }

        /**
         * Ties on Show fall back to ascending betting interest, the same as the Win and Place
         * wrappers.
         */
        private class ShowTieBreakComparator (private val comparator: Comparator<WpsPool>): Comparator<WpsPool> {
            override fun compare(t1: WpsPool, t2: WpsPool): Int {
                val compare = comparator.compare(t1, t2)
                return if (compare == 0) {
                    compareValues(t1.bettingInterest, t2.bettingInterest)
                } else compare
            }
        }
    }
}
