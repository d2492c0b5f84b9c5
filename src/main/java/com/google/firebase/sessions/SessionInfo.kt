/*
 * Holds the fields of one session and gives it value semantics by hand: equals, hashCode and
 * toString each cover all seven constructor properties in declaration order. Two instances with
 * the same values therefore compare equal, hash alike and print alike.
 */
package com.google.firebase.sessions

/**
 * A class encapsulating the information about a session.
 */
internal class SessionInfo(
  /** Id of the session. */
  val sessionId: String,

  /** Id of the first session. */
  val firstSessionId: String,

  /** Index of this session. */
  val sessionIndex: Int,

  /** Timestamp of the event in microseconds. */
  val eventTimestampUs: Long,

  /** Data collection status */
  val dataCollectionStatus: DataCollectionStatus,

  /** The app's Firebase Installation id */
  val firebaseInstallationId: String,

  /** The Firebase authentication token. */
  val firebaseAuthenticationToken: String
) {
  /**
   * Checks identity first, then type, then each field in turn, returning false at the first
   * mismatch, so a null or non-SessionInfo argument is never equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
  
    if (other !is SessionInfo) return false
    
    if (sessionId != other.sessionId)
      return false
    if (firstSessionId != other.firstSessionId)
      return false
    if (sessionIndex != other.sessionIndex)
      return false
    if (eventTimestampUs != other.eventTimestampUs)
      return false
    if (dataCollectionStatus != other.dataCollectionStatus)
      return false
    if (firebaseInstallationId != other.firebaseInstallationId)
      return false
    if (firebaseAuthenticationToken != other.firebaseAuthenticationToken)
      return false
    
    return true
  }
  
  override fun hashCode(): Int {
    // Folds the same seven fields as equals with multiplier 31, so equal objects share a hash; two
    // objects differing only in sessionIndex, 1 against 2, end up exactly 923521 (31 to the
    // fourth) apart, modulo Int overflow.
    var result = sessionId.hashCode()
    result = 31 * result + firstSessionId.hashCode()
    result = 31 * result + sessionIndex.hashCode()
    result = 31 * result + eventTimestampUs.hashCode()
    result = 31 * result + dataCollectionStatus.hashCode()
    result = 31 * result + firebaseInstallationId.hashCode()
    result = 31 * result + firebaseAuthenticationToken.hashCode()
    return result
  }

  override fun toString(): String {
    return "SessionInfo" +
        "(sessionId=$sessionId" +
        ", firstSessionId=$firstSessionId" +
        ", sessionIndex=$sessionIndex" +
        ", eventTimestampUs=$eventTimestampUs" +
        ", dataCollectionStatus=$dataCollectionStatus" +
        ", firebaseInstallationId=$firebaseInstallationId" +
        ", firebaseAuthenticationToken=$firebaseAuthenticationToken)"
  }
}
