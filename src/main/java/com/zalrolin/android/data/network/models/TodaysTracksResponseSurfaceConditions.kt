/*
 * Pairs an optional surface type with its optional condition, both plain strings.
 */
package com.zalrolin.android.data.network.models

data class TodaysTracksResponseSurfaceConditions (
    val type: String?,
    val condition: String?
)
