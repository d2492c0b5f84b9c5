package com.zalrolin.android.data.network.models

import H6.c_2

/**
 * The JSON key differs from the property name, so the annotation maps it.
 */
data class AccountHistoryConfigResponse(
    @c_2("account_history_fetch_days")
    val daysToFetch: Int
)
