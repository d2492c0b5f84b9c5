/*
 * Pairs a race number with a data status string; both default to null, so either may be omitted
 * when constructing.
 */
package com.zalrolin.android.data.network.models

data class RaceResultStatusResponse(
  val raceNumber: Int? = null,
  val dataStatus: String? = null
)
