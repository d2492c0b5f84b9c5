/*
 * Turns will-pay entry responses into runner values, one for each entry in list order, which
 * WillPay then joins to race runners.
 */
package app.torrolia

import com.zalrolin.android.data.network.models.races.WillPayEntryResponse
import com.zalrolin.android.utilities.orDefault
import com.zalrolin.android.utilities.parseCurrencyOrDefault
import java.math.BigDecimal

data class WillPayRunner(
    val programNumber: String,
    val value: BigDecimal,
    val partialPayout: String,
) {
    companion object WillPayRunnerFactory {
        fun fromResponses(list: List<WillPayEntryResponse>): List<WillPayRunner> {
            return list.map { fromEntryResponse(it) }
        }

        fun fromEntryResponse(entry: WillPayEntryResponse): WillPayRunner {
            // The value is parsed with -1 as the default. A present partial payout is wrapped in
            // parentheses, so "2.50" becomes "(2.50)". A null partial payout gives
            // String.orDefault().
            return WillPayRunner(entry.ProgramNumber,
                entry.Value.parseCurrencyOrDefault(-1),
                entry.PartialPayout?.run { "($this)" } ?: String.orDefault())
        }
    }
}
