/*
 * Groups one track with a list of per-race result statuses; unlike its sibling models, neither
 * property is nullable.
 */
package com.zalrolin.android.data.network.models

data class RaceResultsResponse(
  val track: ResultsTrackResponse,
  val races: List<RaceResultStatusResponse>
)
