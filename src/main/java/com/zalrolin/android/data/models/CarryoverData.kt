/*
 * Turns a CarryoverResponse, whose fields may be null, into a non-null model and can turn that
 * model into quick-bet JSON. fromResponse fills each missing field with a default, and the caller
 * supplies the date context. toQuickBetJson maps poolCode to a bet type and passes it to
 * createQuickBet, which builds the QuickBet that is then serialized.
 */
package com.zalrolin.android.data.models

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.enums.toTrackNameWithType
import com.zalrolin.android.data.network.models.CarryoverResponse
import com.zalrolin.android.data.network.models.wagering.QuickBet
import com.zalrolin.android.data.network.models.wagering.toJson
import com.zalrolin.android.data.repositories.BetAmountRepository
import com.zalrolin.android.utilities.defaultString

data class CarryoverData(
    val trackName: String,
    val poolName: String,
    val poolCode: String,
    val amount: String,
    val raceNumber: Int,
    val brisCode: String,
    val trackType: TrackType,
    val raceDate: String,
    val isCurrentDay: Boolean
) {

    /**
     * Computed once when the object is built. Because it is declared in the class body, the data
     * class leaves it out of equals, hashCode and toString.
     */
    val trackDisplayName: String = trackType.toTrackNameWithType(trackName)

    companion object {
        // A missing trackType falls back to Thoroughbred. A trackType that is present goes to
        // TrackType.fromString as it is.
        fun fromResponse(response: CarryoverResponse, raceDate: String, isCurrentDay: Boolean) =
            CarryoverData(
                trackName = response.trackName ?: String.defaultString(),
                poolName = response.poolName ?: String.defaultString(),
                poolCode = response.poolCode ?: String.defaultString(),
                amount = response.amount ?: String.defaultString(),
                raceNumber = response.nextRace ?: 0,
                brisCode = response.brisCode ?: String.defaultString(),
                trackType = response.trackType?.let { TrackType.fromString(it) } ?: TrackType.Thoroughbred,
                raceDate = raceDate,
                isCurrentDay = isCurrentDay
            )
    }

    /**
     * Yields null whenever createQuickBet returns null, so callers must handle a missing JSON
     * string.
     */
    fun toQuickBetJson(): String? {
        val betType = BetTypes.fromString(poolCode)
        val quickBet = createQuickBet(betType)

        return if (quickBet != null) {
            quickBet.toJson()
        } else {
            null
        }
    }

    /**
     * Reads the default amount from the BetAmountRepository instance on every call, so the result
     * follows that value. The QuickBet gets an empty map, and its modifier is the bet type's first
     * modifier, or null if the list is empty.
     */
    fun createQuickBet(betType: BetTypes?): QuickBet? {
        return if (betType != null) {
            val amount = BetAmountRepository.getInstance().defaultBetAmount
            val modifier = betType.modifiers.firstOrNull()

            QuickBet(brisCode, trackType, raceNumber, amount, mapOf(), modifier, betType)
        } else {
            null
        }
    }


}
