/*
 * Sample pool totals built from the mock pools response, plus a lookup of one pool type's amount.
 */
package app.torrolia

import com.zalrolin.android.data.enums.PoolTypes
import com.zalrolin.android.data.network.models.races.mockPoolsResponse
import java.math.BigDecimal

val mockPoolTotals = PoolTotal.toModels(mockPoolsResponse.PoolTotals)
val mockPoolTotal: PoolTotal = PoolTotal.toModel(mockPoolsResponse.PoolTotals[0])

/**
 * Uses the first matching entry. No match, or a null Amount, gives BigDecimal.ZERO.
 */
fun List<PoolTotal>.amountForPoolType(poolType: PoolTypes) = find { it.PoolType == poolType }?.Amount ?: BigDecimal.ZERO
