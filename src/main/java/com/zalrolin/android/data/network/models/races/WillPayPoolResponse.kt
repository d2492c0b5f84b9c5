/*
 * A will-pay pool; all fields, including the entry list, are non-null.
 */
package com.zalrolin.android.data.network.models.races

data class WillPayPoolResponse(
    val BaseAmount: String,
    val Pooltype: String,
    val Qualifier: String,
    val Entries: List<WillPayEntryResponse>
)
