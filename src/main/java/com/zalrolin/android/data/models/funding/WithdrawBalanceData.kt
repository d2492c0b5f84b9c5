/*
 * Builds a snapshot of withdrawal balances as BigDecimal amounts, either from the constructor
 * defaults or from a WithdrawBalanceResponse through fromResponse. Each amount goes through
 * MoneyUtils, and the response's error code is carried over unchanged.
 */
package com.zalrolin.android.data.models.funding

import com.zalrolin.android.data.network.models.funding.WithdrawBalanceResponse
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

/**
 * Every amount defaults to MoneyUtils.toCurrencyDecimal of zero and errorCode defaults to 0, so a
 * no-argument instance stands for an all-zero balance with no error code.
 */
data class WithdrawBalanceData(
    val accountBalance: BigDecimal =
        MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
    val availableBalance: BigDecimal =
        MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
    val pendingBonus: BigDecimal =
        MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
    val pendingACHBanking: BigDecimal =
        MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
    val pendingPayPal: BigDecimal =
        MoneyUtils.toCurrencyDecimal(BigDecimal.ZERO),
    val errorCode: Int = 0,
) {
    companion object {
        /**
         * Each response field is turned into text by a string template before parsing, so a null
         * field would reach the parser as the text "null"; every parse is given 0 as its default.
         * pendingACHBanking is filled from the response's pendingEzMoney field.
         */
        fun fromResponse(response: WithdrawBalanceResponse): WithdrawBalanceData {
            return WithdrawBalanceData(
                accountBalance =
                    MoneyUtils.parseCurrencyOrDefault(
                        amount = "${response.accountBalance}",
                        default = 0
                    ),
                availableBalance =
                    MoneyUtils.parseCurrencyOrDefault(
                        amount = "${response.availableBalance}",
                        default = 0
                    ),
                pendingBonus =
                    MoneyUtils.parseCurrencyOrDefault(
                        amount = "${response.pendingBonus}",
                        default = 0
                    ),
                pendingACHBanking =
                    MoneyUtils.parseCurrencyOrDefault(
                        amount = "${response.pendingEzMoney}",
                        default = 0
                    ),
                pendingPayPal =
                    MoneyUtils.parseCurrencyOrDefault(
                        amount = "${response.pendingPayPal}",
                        default = 0
                    ),
                errorCode = response.errorCode
            )
        }
    }
}
