/*
 * Holds one set of picks together with its race's track and timing data. From that data it derives
 * the runners, a key naming the pick type, and the quick bet JSON. The program numbers in picks
 * are parsed the same way twice: once at construction into runners, and again in toQuickBetJson
 * into the bet entries.
 */
package app.picks.race

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.SaddleClothRunner
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.data.network.models.wagering.QuickBet
import com.zalrolin.android.data.network.models.wagering.toJson
import com.zalrolin.android.utilities.empty
import com.zalrolin.android.utilities.stripNonNumeric
import java.math.BigDecimal

data class PickWithRaceData(
    val pickType: PickType,
    val expertImageUrl: String,
    val header: String,
    val picks: List<String>,
    val raceNumber: Int,
    val trackType: TrackType = TrackType.Thoroughbred,
    val track: String = String.empty(),
    val raceStatus: TrackRaceStatus = TrackRaceStatus.UNKNOWN,
    val mtp: Int = 0,
    val postTimestamp: Long = 0,
    val trackName: String = String.empty(),
    val surface: String? = String.empty(),
    val distance: String = String.empty(),
    val raceType: String? = String.empty(),
    val country: String? = String.empty()
) {
    // Picks that parse to a program number, as runners
    val runners: List<SaddleClothRunner> = picks.mapNotNull {
        // Runners are computed once, at construction. Example: pick "5" gives programNumber "5"
        // and bettingInterest 5, while a pick whose stripped text does not parse as an integer is
        // dropped.
        val programNumber = it.stripNonNumeric().toIntOrNull()
        programNumber?.let { number ->
            SaddleClothRunner(
                programNumber = it,
                bettingInterest = number,
                isInRace = true,
                runnerName = String.empty()
            )
        }
    }

    /**
     * Any pick type other than EXPERT, not only BRIS, gets the key "picks_bris".
     */
    val picksKey: String = if (pickType == PickType.EXPERT) {
        "picks_expert"
    } else {
        "picks_bris"
    }

    /**
     * A null country, or the empty default, gives false.
     */
    val isUsaOrCanada: Boolean
        get() = country == "USA" || country == "CAN"

    // Quick bet JSON for the picked program numbers, or null without a bet type
    fun toQuickBetJson(
        betType: BetTypes?,
        betAmount: BigDecimal,
        useCustomBetAmount: Boolean
    ) = betType?.let { betType ->
        val runnerKey = 1
        // Index 1 of the bet type's modifiers is the default.
        val defaultModifier = betType.modifiers[1]

        // Example: picks ["3","8"] give the entries map {1: [3, 8]}, so all picked numbers share
        // the single runner key 1.
        val programNumbers = picks.mapNotNull {
            it.stripNonNumeric().toIntOrNull()
        }

        val runners = mapOf(
            runnerKey to programNumbers
        )

        // The track value given at construction is sent as trackCode.
        val quickBet = QuickBet(
            trackCode = track,
            trackType = trackType,
            raceNumber = raceNumber,
            betAmount = betAmount,
            entries = runners,
            betModifier = defaultModifier,
            betType = betType,
            useCustomBetAmount = useCustomBetAmount
        )

        quickBet.toJson()
    }
}
