/*
 * Wraps the non-null list of profit-line entries.
 */
package com.zalrolin.android.data.network.models

data class ProfitLineResponse(
    val entries: List<ProfitLineEntry>,
)
