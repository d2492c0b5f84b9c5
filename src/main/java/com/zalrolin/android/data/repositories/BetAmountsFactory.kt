/*
 * Builds the fallback bet amounts: a 2.00 base and fixed choices running from 2 to 100.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.wagering.BetAmounts
import java.math.BigDecimal

/** The bet amounts offered when the server's lists are not loaded or none has the bet type's base amount. */
object BetAmountsFactory {
    /**
     * setScale(2) gives each choice two decimals, so "5" becomes 5.00, the same scale as the base
     * amount.
     */
    fun default() = BetAmounts(
        BigDecimal("2.00"),
        listOf("2", "5", "10", "20", "50", "100").map { BigDecimal(it).setScale(2) }
    )
}
