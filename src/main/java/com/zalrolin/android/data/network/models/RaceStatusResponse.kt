/*
 * Describes one race in detail: number, date, post timestamp, mtp, status, distance and surface,
 * restrictions, conditions, purse, type, grade, claim price, gait and names, plus flags for silks,
 * expert pick and hasVelleDor.
 */
package com.zalrolin.android.data.network.models

/**
 * Every property is nullable with no default, so each must be given explicitly when constructing
 * and checked for null before use.
 */
data class RaceStatusResponse(
  val raceNumber: Int?,
  val raceDate: String?,
  val postTimeStamp: Long?,
  val mtp: Int?,
  val status: String?,
  val distance: String?,
  val surface: String?,
  val surfaceLabel: String?,
  val ageRestrictions: String?,
  val sexRestrictions: String?,
  val raceDescription: String?,
  val currentRace: Boolean?,
  val raceConditions: String?,
  val formattedPurse: String?,
  val raceType: String?,
  val grade: String?,
  val maxClaimPrice: String?,
  val gait: String?,
  val surfaceCondition: String?,
  val hasSilks: Boolean?,
  val hasExpertPick: Boolean?,
  val hasVelleDor: Boolean?,
  val raceName: String?,
  val displayRaceName: String?
)
