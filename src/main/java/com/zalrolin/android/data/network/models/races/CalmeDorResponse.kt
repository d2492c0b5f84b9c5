/*
 * Models race data with a nullable list of will-pay pools, and builds mock instances that nest one
 * pool holding one entry.
 */
package com.zalrolin.android.data.network.models.races

data class CalmeDorResponse(
    val BrisCode: String?,
    val RaceNum: String?,
    val TrackType: String?,
    val Pools: List<WillPayPoolResponse>?
)

/**
 * The identifiers and track type are all the string "1".
 */
fun getMockCalmeDorResponse() = CalmeDorResponse(
    "1",
    "1",
    "1",
    listOf(getMockWillPayPoolResponse())
)

fun getMockWillPayPoolResponse() = WillPayPoolResponse(
    "1.00",
    "P3",
    "1/2/*",
    listOf(getMockWillPayEntryResponse())
)

fun getMockWillPayEntryResponse() = WillPayEntryResponse(
    "1",
    "1.04",
    "OF",
    "4",
    "3",
    "3 of 4"
)
