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
data class WillPay(
    val type: PoolTypes,
    val baseAmount: BigDecimal,
    val qualifier: String,
    val runners: List<WillPayEntry>,
) {
    companion object WillPayPoolFactory {
        @Throws(UnableToConvertResponseException::class)
        fun fromCalmeDorResponse(res: CalmeDorResponse?, entries: List<Runner>?): List<WillPay> {
            // A null response or null pool list throws instead of returning an empty list.
            return res?.pools?.map { fromPoolResponse(it, entries) } ?: throw UnableToConvertResponseException(
                "Unable to convert a calmedor response to calmedor. This likely means that the " +
                        "response was not serialized properly, likely because an empty body was " +
                        "returned from the server.")
        }

        fun fromPoolResponse(pool: WillPayPoolResponse, entries: List<Runner>?): WillPay {
            val responseRunners = WillPayRunner.fromResponses(pool.entries)
            val runners = ArrayList<WillPayEntry>()

            entries?.forEach { e ->
                responseRunners.filter {r -> e.bettingInterest == r.programNumber.toInt() }
                    .forEach { r ->
                        runners.add(WillPayEntry(e.programNumber3, e.sortableProgramNumber, e.name,
                            if (e.isScratched) "-" else formatCurrency(r.value),
                            if (e.isScratched) String.orDefault() else r.partialPayout, e.isScratched))
                    }
            }

            // An unrecognised pool code falls back to WIN.
            val type = PoolTypes.fromCode(pool.pooltype) ?: PoolTypes.WIN
            // A base amount that cannot be parsed becomes -1; every "*" in the qualifier is shown
            // as "#".
            return WillPay(type, parseCurrencyOrDefault(pool.baseAmount, -1), pool.qualifier.replace("*", "#"),
                runners.sortedWith(SortNumberComparator()))
        }

        /**
         * Orders entries by ascending numeric sort key rather than by saddle-cloth text.
         */
        private class SortNumberComparator: Comparator<WillPayEntry> {
            override fun compare(t1: WillPayEntry, t2: WillPayEntry): Int {
                return compareValues(t1.sortProgramNumber, t2.sortProgramNumber)
            }
        }
    }
}
