/*
 * Immutable race snapshot whose track, number, post, mtp, post timestamp and status fields may
 * each be null.
 */
package com.zalrolin.android.data.network.models

data class RaceInfoResponse(
  val track: String?,
  val race: Int?,
  val post: String?,
  val mtp: Int?,
  val postTimestamp: Long?,
  val raceStatus: String?,
  val currentRace: Boolean?
)
