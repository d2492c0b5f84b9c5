/*
 * Turns a network bet-amounts response into a BigDecimal base and list of amounts, parsing each
 * string through MoneyUtils.parseCurrencyOrDefault with 0 as the default. fromResponses maps each
 * response in order, one result per input.
 */
package com.zalrolin.android.data.models.races.wagering

import com.zalrolin.android.data.network.models.BetAmountsResponse
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

/**
 * Represents a set of BetAmounts
 */
data class BetAmounts(
    val base: BigDecimal,
    val amounts: List<BigDecimal>
) {
    companion object {
        fun fromResponse(betAmountsResponse: BetAmountsResponse): BetAmounts {
            val base = MoneyUtils.parseCurrencyOrDefault(betAmountsResponse.base, 0)

            val amounts = betAmountsResponse.amounts.map {
                MoneyUtils.parseCurrencyOrDefault(it, 0)
            }

            return BetAmounts(base, amounts)
        }

        fun fromResponses(responseList: List<BetAmountsResponse>): List<BetAmounts> {
            return responseList.map {
                BetAmounts.fromResponse(it)
            }
        }
    }
}
