/*
 * Gson model of one transactions page and its next-page string; missing keys leave nulls.
 */
package com.zalrolin.android.data.network.models

import com.google.gson.annotations.SerializedName

data class AccountHistoryResponse(
    @SerializedName("accountTransactionList")
    val transactions: List<Transaction>?,
    @SerializedName("nextPage")
    val nextPage: String?
) : LegacyApiResponseWrapper()
