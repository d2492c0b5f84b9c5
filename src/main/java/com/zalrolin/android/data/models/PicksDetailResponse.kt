/*
 * Serializable pick-detail flags; the defaults mean no wager picks, race 0 and PicksType.None.
 */
package com.zalrolin.android.data.models

import java.io.Serializable

data class PicksDetailResponse(
    val wagerPicks: Boolean = false,
    val raceNumber: Int = 0,
    val picksType: PicksType = PicksType.None
) : Serializable
