/*
 * Converts a will-pay response into one WillPayPool per response pool. Each pool's entries are
 * joined with the race runners, whose betting interest must equal the entry's numeric program
 * number. fromCalmeDorResponse maps each pool through fromPoolResponse, which parses the entries
 * through WillPayRunner. It then formats each amount for display and sorts the rows by the
 * runner's sortable program number.
 */
package app.torrolia

import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.network.models.races.WillPayPoolResponse
import com.zalrolin.android.data.network.models.races.CalmeDorResponse
import com.zalrolin.android.exceptions.UnableToConvertResponseException
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.orDefault
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import java.math.BigDecimal

/**
 * The will pays pool.
 */
data class WillPayPool(
    val type: PoolTypes,
    val baseAmount: BigDecimal,
    val qualifier: String,
    val runners: List<WillPayEntry>,
) {
    companion object WillPayPoolFactory {
        @Throws(UnableToConvertResponseException::class)
        fun fromCalmeDorResponse(res: CalmeDorResponse?, entries: List<Runner>?): List<WillPayPool> {
            // The exception is thrown when res or its Pools is null. An empty Pools list yields an
            // empty result.
            return res?.Pools?.map { fromPoolResponse(it, entries) } ?: throw UnableToConvertResponseException(
                "Unable to convert a calmedor response to calmedor. This likely means that the " +
                        "response was not serialized properly, likely because an empty body was " +
                        "returned from the server.")
        }

        fun fromPoolResponse(pool: WillPayPoolResponse, entries: List<Runner>?): WillPayPool {
            val responseRunners = WillPayRunner.fromResponses(pool.Entries)
            val runners = ArrayList<WillPayEntry>()

            // Rows follow the runner order until the final sort, and every matching response entry
            // adds a row. If entries is null, the pool has no rows. A program number that is not
            // numeric makes toInt throw. Scratched runners show "-" and no partial payout.
            entries?.forEach { e ->
                responseRunners.filter {r -> e.bettingInterest == r.programNumber.toInt() }
                    .forEach { r ->
                        runners.add(WillPayEntry(e.programNumber, e.sortableProgramNumber, e.name,
                            if (e.scratched) "-" else r.value.formatCurrency(),
                            if (e.scratched) String.orDefault() else r.partialPayout, e.scratched))
                    }
            }

            // A pool type code that fromCode cannot resolve falls back to WIN.
            val type = PoolTypes.fromCode(pool.Pooltype) ?: PoolTypes.WIN
            return WillPayPool(type, pool.BaseAmount.parseCurrencyOrDefault(-1), pool.Qualifier.replace("*", "#"),
                runners.sortedWith(SortNumberComparator()))
        }

        /**
         * Sorts ascending by the float sort key, so 1.0 comes before 1.5, which comes before 2.0.
         */
        private class SortNumberComparator: Comparator<WillPayEntry> {
            override fun compare(t1: WillPayEntry, t2: WillPayEntry): Int {
                return compareValues(t1.sortProgramNumber, t2.sortProgramNumber)
            }
        }
    }
}
