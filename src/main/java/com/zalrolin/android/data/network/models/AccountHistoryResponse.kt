package com.zalrolin.android.data.network.models

import H6.c_2

/**
 * Both fields are nullable, so an absent list or missing next page must be handled.
 */
data class AccountHistoryResponse(
    @c_2("accountTransactionList")
    val transactions: List<Transaction>?,
    @c_2("nextPage")
    val nextPage: String?
) : LegacyApiResponseWrapper()
