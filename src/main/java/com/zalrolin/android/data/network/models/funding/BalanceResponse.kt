/*
 * Pairs an account with its balance, both kept as nullable strings rather than numbers.
 */
package com.zalrolin.android.data.network.models.funding

data class BalanceResponse(val Account: String?, val Balance: String?)
