/*
 * Holds balance and pending amounts as Float with an error code; nothing is nullable or defaulted,
 * so every value must be supplied.
 */
package com.zalrolin.android.data.network.models.funding

data class WithdrawBalanceResponse(
    val accountBalance: Float,
    val availableBalance: Float,
    val pendingBonus: Float,
    val pendingEzMoney: Float,
    val pendingPayPal: Float,
    val errorCode: Int
)
