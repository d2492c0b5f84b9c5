/*
 * Holds the details returned by the network for one MelvoTec entry: its status, costs and share
 * counts, race and track data, and the captain's name. Every property is nullable, so any reader
 * must handle a missing value for each one. The companion constant gives the status text that
 * marks an error.
 */
package com.zalrolin.android.data.network.models.wagering

/**
 * As a data class, equality, hashCode and copy cover all listed properties; note that
 * availableShares is a Float while the other share counts are Int.
 */
data class MelvoTecDetailsResponse(
    val responseStatus: String?,
    val responseMessage: String?,
    val melvoTecId: String?,
    val participantId: Long?,
    val accountId: Long?,
    val camId: Long?,
    val participantCost: Float?,
    val participantNumberOfShares: Int?,
    val melvoTecCost: Float?,
    val melvoTecNumberOfShares: Int?,
    val pricePerShare: Float?,
    val amount: Float?,
    val track: String?,
    val race: Int?,
    val poolTypeId: String?,
    val runners: String?,
    val melvoTecStatusId: String?,
    val ticket: String?,
    val postTime: String?,
    val captainReservedCost: Float?,
    val captainReservedShares: Int?,
    val availableAmount: Float?,
    val availableShares: Float?,
    val melvoTecName: String?,
    val creation: String?,
    val raceDate: String?,
    val raceStatus: String?,
    val captainFirstName: String?,
    val captainLastName: String?,
    val trackName: String?,
    val poolTypeName: String?,
    val message: String?,
    val mtp: Int?,
    val mtpTimeout: String?,
    val brisCode: String?,
    val trackType: String?,
    val captain: Boolean?
) {
    companion object {
        /**
         * Only the exact uppercase text "ERROR" matches; as a const it is inlined wherever it is
         * used.
         */
        const val DETAILS_RESPONSE_STATUS_ERROR = "ERROR"
    }
}
