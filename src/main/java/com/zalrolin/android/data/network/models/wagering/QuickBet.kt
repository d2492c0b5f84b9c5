/*
 * Describes a saved quick wager: track, race, amount, runner numbers per finishing position,
 * modifier and bet type. It travels as JSON through QuickBetModel. toJson flattens the enums, the
 * modifier and the map keys to plain values before Gson writes them. fromJson parses on a
 * coroutine context and lets QuickBetModel.toModel rebuild the object. buildRunnerList turns one
 * position's stored numbers into SelectedRunner objects matched against a race's runners.
 */
package com.zalrolin.android.data.network.models.wagering

import app.torrolia.Runner
import app.torrolia.getEntryNumbers
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext

data class QuickBet(
    val trackCode: String,
    val trackType: TrackType,
    val raceNumber: Int,
    val betAmount: BigDecimal,
    val entries: Map<Int, List<Int>> = emptyMap(),
    @SerializedName("betModifier")
    val betModifier: BetModifier?,
    val betType: BetTypes,
    val useCustomBetAmount: Boolean = false
) {
    companion object {
        /**
         * Parses on the given context, Dispatchers.Default unless another is passed; a null string
         * returns null without touching Gson.
         */
        suspend fun fromJson(value: String?, coroutineContext: CoroutineContext = Dispatchers.Default): QuickBet? = withContext(coroutineContext) {
            if (value == null) {
                return@withContext null
            }

            val model = Gson().fromJson(value, QuickBetModel::class.java)
            model.toModel()
        }
    }
}

/**
 * Yields an empty list when raceRunners is null, position is above numPositions, the position has
 * no entries, or a key modifier's first position does not hold exactly one runner.
 */
fun QuickBet.buildRunnerList(
    raceRunners: List<Runner>?,
    position: Int,
    numPositions: Int
): List<SelectedRunner> {
    // A LinkedHashSet keeps entry order while dropping a runner equal to one already added.
    val runnerList = LinkedHashSet<SelectedRunner>()
    // check to see if it's a key system and position == 1
    if (betModifier is BetModifier.KeyModifier && position == 1) {
        val positionEntries = entries[position]
        // the key position must hold exactly one runner
        if (positionEntries == null || positionEntries.size != 1) return listOf()
    }
    // don't iterate if raceRunners is null or if the runner position is more than allowed positions.
    if (raceRunners != null  && position <= numPositions) {
        val positionEntries = entries[position]
        if (positionEntries != null)
        {
            positionEntries.forEach { runnerNum ->
                val listRunnersWithSameNum =
                    raceRunners.getEntryNumbers(runnerNum, false)
                // The coupled entries are filled only when several runners share the number; a single
                // match gives an empty list.
                val runnersWithSameNum = if (listRunnersWithSameNum.size > 1)
                    listRunnersWithSameNum else listOf()
                // Numbers with no match in raceRunners are skipped; for example, two matches for 3
                // put both in coupledOrFieldEntries, while one match gives an empty list.
                if (listRunnersWithSameNum.isNotEmpty())
                    runnerList.add(
                        SelectedRunner(
                            bettingInterest = runnerNum,
                            position = position,
                            coupledOrFieldEntries = runnersWithSameNum
                        )
                    )
            }
        }
    }

    return runnerList.toList()
}

fun QuickBet.toJson(): String {
    // Position keys are converted to strings, so position 1 is written under "1".
    val entries = entries.mapKeys { it.key.toString() }
    // The modifier is stored as its quickBetNum, or null when absent.
    return Gson().toJson(QuickBetModel(trackCode, trackType.name, raceNumber, betAmount, entries, betModifier?.quickBetNum, betType.betCode, useCustomBetAmount))
}
