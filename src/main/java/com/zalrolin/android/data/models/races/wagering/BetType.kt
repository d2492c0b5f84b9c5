/*
 * Builds BetType values from network responses plus race context the caller supplies: track code,
 * track type, race number and date. A response whose code BetTypes.fromString does not resolve
 * yields null, and fromResponses drops those. Money fields are parsed with 0 as the default.
 */
package com.zalrolin.android.data.models.races.wagering

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.network.models.BetTypeResponse
import com.zalrolin.android.utilities.MoneyUtils
import java.math.BigDecimal

data class BetType(
    val betTypeCode: BetTypes,
    val baseAmount: BigDecimal,
    val track: String,
    val trackType: TrackType,
    val raceNumber: Int,
    val raceDate: String?,
    val minBetAmount: BigDecimal,
    val maxBetAmount: BigDecimal,
    val raceLegs: List<Int>? = null
) {
    companion object {
        fun fromResponse(
            response: BetTypeResponse,
            brisCode: String,
            trackType: TrackType,
            raceNumber: Int,
            raceDate: String?
        ): BetType? {
            // Nullify this response if the betType retrieved is invalid
            val betType = BetTypes.fromString(response.code) ?: return null

            return with(response) {
                // brisCode becomes the track field, and legRaceNumbers passes through unchanged as
                // raceLegs.
                BetType(
                    betType,
                    MoneyUtils.parseCurrencyOrDefault(baseAmount, 0),
                    brisCode,
                    trackType,
                    raceNumber,
                    raceDate,
                    MoneyUtils.parseCurrencyOrDefault(minTotalWager, 0),
                    MoneyUtils.parseCurrencyOrDefault(maxTotalWager, 0),
                    legRaceNumbers
                )
            }
        }

        fun fromResponses(
            responseList: List<BetTypeResponse>,
            brisCode: String,
            trackType: TrackType,
            raceNumber: Int,
            raceDate: String?
        ): List<BetType> {
            // mapNotNull keeps the order of the surviving entries, so three responses with one
            // unknown code give two results.
            return responseList.mapNotNull {
                BetType.fromResponse(it, brisCode, trackType, raceNumber, raceDate)
            }
        }
    }

    /**
     * The getter ignores the backing field and always reads betTypeCode.modifiers, so the
     * initializer and private setter never change what callers see. Being declared in the body, it
     * is left out of the data class equals, hashCode and copy.
     */
    var modifiers: List<BetModifier> = ArrayList()
        get() = betTypeCode.modifiers
        private set
}
