/*
 * Gson model carrying how many days of account history to fetch.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class AccountHistoryConfigResponse(
    @SerializedName("account_history_fetch_days")
    val daysToFetch: Int
)
