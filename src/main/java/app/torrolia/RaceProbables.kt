/*
 * Turns a probables response into a display grid: one formatted payout per combo in runner-major
 * order, runner program numbers as row headers and the first runner's combo With values as column
 * headers. It also collects the pool tabs and the selected pool total. fromResponse parses through
 * Probables.fromResponse, then fills tabs, finds the pool, formats payouts and builds headers,
 * throwing UnableToConvertResponseException when the requested pool or any runner is missing.
 */
package app.torrolia

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.network.models.races.ProbablesResponse
import com.zalrolin.android.exceptions.UnableToConvertResponseException
import com.zalrolin.android.utilities.fallback
import com.zalrolin.android.utilities.formatCurrency
import com.zalrolin.android.utilities.isSameAmount
import com.zalrolin.android.utilities.toCurrencyDecimal
import java.math.BigDecimal

data class RaceProbables(
    val mainData: List<String>,
    val currentPoolModel: PoolTotal,
    val poolsForTabBar: List<BetTypes>,
    val rowHeaders: List<Int>,
    val columnHeaders: List<Int>
) {
    companion object Factory {
        /**
         * Sentinel amount; a combo equal to it is shown as the fallback string instead of a price.
         */
        val minusOne: BigDecimal = (-1).toCurrencyDecimal()

        @Throws(UnableToConvertResponseException::class)
        fun fromResponse(response: ProbablesResponse): RaceProbables {
            val data = Probables.fromResponse(response)
            val mainData: MutableList<String> = mutableListOf()
            val tabs: MutableList<BetTypes> = mutableListOf()
            val currentPool: PoolTotal
            val rowHeaders: MutableList<Int> = mutableListOf()
            val columnHeaders: MutableList<Int> = mutableListOf()
            // Pool types that BetTypes cannot map are skipped, so tabs may be shorter than the
            // pool list.
            data.poolTotalsModels.forEach { poolTotal ->
                BetTypes.fromProbableBetCode(poolTotal.PoolType.value)?.let { poolType -> tabs.add(poolType) }
            }
            // Matches on the raw pool code, so the selected pool need not have a BetTypes tab.
            currentPool = data.poolTotalsModels.firstOrNull { pool -> pool.PoolType.value == data.poolType }
                ?: throw UnableToConvertResponseException("Could not find the requested probable pool in the returned list of pools")
            // Flattened row by row, so with equal combo counts the cell index is row × columnCount
            // + column, e.g. row 1, column 2 of 4 columns is index 6.
            val combos = data.Exotics.RunList.map { runner -> runner.Combos }.flatten()
            combos.forEach { combo ->
                val comboPayout = combo.Amount
                // Cents are kept only up to 10, e.g. 7.5 shows cents while 12.5 does not.
                val formatted = when {
                    comboPayout == null -> comboPayout.formatCurrency(showCents = false)
                    comboPayout isSameAmount minusOne -> String.fallback()
                    else -> comboPayout.formatCurrency(
                        showCents = comboPayout <= BigDecimal.TEN
                    )
                }
                mainData.add(formatted)
            }
            data.Exotics.RunList.forEach { runner ->
                rowHeaders.add(runner.ProgramNumber)
            }
            // Column headers come from the first runner only, so every runner must have the same
            // combos in the same order. An empty runner list throws UnableToConvertResponseException
            // here.
            (data.Exotics.RunList.firstOrNull()
                ?: throw UnableToConvertResponseException("The returned probables have no runners")).Combos.forEach { combo ->
                columnHeaders.add(combo.With)
            }
            return RaceProbables(mainData, currentPool, poolsForTabBar = tabs, rowHeaders, columnHeaders)
        }
    }
}
