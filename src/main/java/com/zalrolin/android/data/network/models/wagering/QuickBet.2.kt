package com.zalrolin.android.data.network.models.wagering

import app.torrolia.RunnerListUtils
import app.torrolia.Runner
import com.google.gson.Gson
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.SelectedRunner

fun QuickBet.buildRunnerList(
    raceRunners: List<Runner>?,
    position: Int,
    numPositions: Int
): List<SelectedRunner> {
    // A LinkedHashSet keeps first-seen order and drops entries that compare equal.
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
                    RunnerListUtils.findRunners(raceRunners, runnerNum, false)
                // otherRunners is filled only when several runners share the number; a single
                // match gives an empty list.
                val runnersWithSameNum = if (listRunnersWithSameNum.size > 1)
                    listRunnersWithSameNum else listOf()
                // Entry numbers with no matching runner in the race are dropped without notice.
                if (listRunnersWithSameNum.isNotEmpty())
                    runnerList.add(
                        SelectedRunner(
                            primaryPP = runnerNum,
                            position = position,
                            otherRunners = runnersWithSameNum
                        )
                    )
            }
        }
    }

    return runnerList.toList()
}

fun QuickBet.toJson(): String {
    // Keys become strings for JSON, and toModel parses them back into Ints.
    val entries = entries.mapKeys { it.key.toString() }
    return Gson().toJson(QuickBetModel(trackCode, trackType.name, raceNumber, betAmount, entries, betModifier?.quickBetNum, betType.betCode, useCustomBetAmount))
}
