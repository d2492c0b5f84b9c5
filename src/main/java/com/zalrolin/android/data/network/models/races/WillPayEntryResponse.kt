/*
 * One pool entry; only PartialPayout may be null, and the rest are required.
 */
package com.zalrolin.android.data.network.models.races

data class WillPayEntryResponse(
    val ProgramNumber: String,
    val Value: String,
    val Reason1: String,
    val Reason2: String,
    val Reason3: String,
    val PartialPayout: String?
)
