/*
 * Turns pool total responses into models, parsing the amount and base with
 * MoneyUtils.parseCurrency and resolving the pool type code to a PoolTypes value.
 */
package app.torrolia

import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.network.models.races.PoolTotalResponse
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

data class PoolTotal(
    val Amount: BigDecimal?,
    val Base: BigDecimal?,
    val PoolType: PoolTypes,
    val Race: String,
    val Track: String,
    val Type: String
) {
    companion object {
        fun toModels(poolTotals: List<PoolTotalResponse>?): List<PoolTotal> {
            // Drops every response whose code fromCode cannot resolve, and returns an empty list
            // for a null input.
            return poolTotals?.filter { PoolTypes.fromCode(it.PoolType) != null }?.map { toModel(it) } ?: listOf()
        }

        fun toModel(response: PoolTotalResponse): PoolTotal {
            return PoolTotal(
                MoneyUtils.parseCurrency(response.Amount),
                MoneyUtils.parseCurrency(response.Base),
                PoolTypes.fromCode(response.PoolType) ?: PoolTypes.WIN,
                response.Race,
                response.Track,
                response.Type
            )
        }
    }
}
