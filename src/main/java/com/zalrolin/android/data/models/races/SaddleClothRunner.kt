/*
 * Serializable value object for one runner, holding its program number, betting interest, scratch
 * and in-race flags, and name. equals and hashCode both use all five properties, so two runners
 * that share a program number but differ in any flag or name are not equal. Both flags default to
 * false when omitted.
 */
package com.zalrolin.android.data.models.races

import java.io.Serializable

class SaddleClothRunner(
  val programNumber: String,
  val bettingInterest: Int,
  val isScratched: Boolean = false,
  val isInRace: Boolean = false,
  val runnerName: String
): Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SaddleClothRunner) return false

    if (programNumber != other.programNumber) return false
    if (bettingInterest != other.bettingInterest) return false
    if (isScratched != other.isScratched) return false
    if (isInRace != other.isInRace) return false
    if (runnerName != other.runnerName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = programNumber.hashCode()
    result = 31 * result + bettingInterest
    result = 31 * result + isScratched.hashCode()
    result = 31 * result + isInRace.hashCode()
    result = 31 * result + runnerName.hashCode()
    return result
  }

  override fun toString(): String {
    return "SaddleClothRunner(programNumber=$programNumber, bettingInterest=$bettingInterest, isScratched=$isScratched, isInRace=$isInRace, runnerName=$runnerName)"
  }

  companion object {
  }
}
