package com.zalrolin.android.utilities

import com.zalrolin.android.data.enums.BetTypes
import com.zalrolin.android.data.models.races.wagering.BetModifier
import com.zalrolin.android.data.models.races.wagering.BetModifier.BoxModifier
import com.zalrolin.android.data.models.races.wagering.BetModifier.KeyBoxModifier
import com.zalrolin.android.data.models.races.wagering.BetModifier.KeyModifier
import com.zalrolin.android.data.models.races.wagering.BetModifier.StraightModifier
import com.zalrolin.android.data.models.races.wagering.SelectedRunner
import com.zalrolin.wagerutils.enums.WagerTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A utility class to handle conversions from bet runner text
 * to wagering format
 */
class RunnersFormatUtil {

    companion object {
        // regex used to split modifiers (BX, KY, BN, etc)
        private val modifierSplitRegex = "([a-zA-Z]*)([^0-9]*)(.*)".toRegex()

        // regex used to split position groups for trifectas/superfectas
        private val trifSuperRegex = "(WT|wt|/)".toRegex()

        // regex to split runner text to account for possible coupling
        private val runnerTextRegex = "[+,]+".toRegex()

        /**
         * Utility method to split the runnerText into its individual parts.
         * These parts include the betModifier (i.e. KY, BX, BN etc) and the selected runners
         * (i.e. 1,2,3/1,4,5/1,4,5).
         */
        private fun splitModifierAndRunners(betType: BetTypes, runnersText: String): Pair<BetModifier?, String> {
            // The pattern can match an empty string, so find always returns a match and the null
            // branch is not reached in practice.
            val betModifierGroup = modifierSplitRegex.find(runnersText)
            return if (betModifierGroup != null) {
                val group = betModifierGroup.groupValues
                // the first group in the list will hold the full matched string which we're not interested in.
                val modifierString = group[1]
                val runnerSelections = group[3]

                // Only exotic bets carry a modifier; an unrecognised or missing prefix becomes a
                // straight bet sized by the number of positions.
                val betModifier = if (betType.wagerType == WagerTypes.EXOTIC) {
                    when {
                        "KY".equals(modifierString, true) -> KeyModifier()
                        "BN".equals(modifierString, true) -> KeyBoxModifier()
                        "BX".equals(modifierString, true) -> BoxModifier()
                        // default to straight
                        else -> StraightModifier(betType.numPositions)
                    }
                } else {
                    null
                }
                Pair(betModifier, runnerSelections.trim())
            } else {
                Pair<BetModifier?, String>(null, "")
            }
        }

        /**
         * Utility method to split the runner text to account for coupled runner formatting
         * @return an string array of split runners
         */
        private fun splitRunnerText(runnerText: String): List<String> {
            // A single dash marks a coupled pair such as "1-1A"; both halves become runners, and
            // more than one dash throws.
            val parts = runnerText.split("-")
            return when (parts.count()) {
                1 -> listOf(parts[0])
                2 -> arrayListOf(parts[0], parts[1])
                else -> throw IllegalStateException("invalid runner formats: $runnerText")
            }
        }

        /**
         * Utility method to contain the parsing logic used to turn a string of runner selections into Ints
         * @return A list of SelectedRunners.
         */
        private fun parseSelectedRunners(betModifiers: BetModifier?, selectedRunners: String): Pair<Int, List<SelectedRunner>> {

            val results = mutableListOf<SelectedRunner>()

            // Blank selections return zero positions and no runners without touching the regexes.
            if (selectedRunners.isBlank()) {
                return Pair(0, listOf())
            }

            // A box has no ordered positions, so "/" and "+" are treated as plain group breaks
            // instead of position breaks.
            val boxModifier = betModifiers is BoxModifier

            var position = 0

            // split the selections into position groups
            val positionsList = if (boxModifier) {
                "[+/]+".toRegex()
            } else {
                trifSuperRegex
            }.split(selectedRunners)

            // Any parse failure, including a non-digit runner or an extra dash, discards every
            // runner parsed so far, because results is only filled after the loop completes.
            try {

                val selectedRunnersList = mutableListOf<SelectedRunner>()

                for (positionRunners: String in positionsList) {
                    ++position
                    for (runner: String in runnerTextRegex.split(positionRunners)) {

                        if (runner.isBlank()) {
                            continue
                        }

                        val runnerSplits = splitRunnerText(runner)
                        for (runnerSplit in runnerSplits) {
                            // Only digits are kept for the number, so "1A" and "(1)" both become
                            // 1; a parenthesis marks the runner as an alternate.
                            val selectedRunner = SelectedRunner(Integer.parseInt(runnerSplit.filter { it.isDigit() }), position, listOf(), runnerSplit.contains("("))
                            selectedRunnersList.add(selectedRunner)
                        }
                    }
                }

                results.addAll(selectedRunnersList)

            } catch (e: Exception) {
                // malformed selections yield an empty runner list
            }
            // The position count is the number of groups seen before any failure, even when the
            // runner list ends up empty.
            return Pair(position, results)
        }

        fun parseBetRunners(betType: BetTypes, runnersText: String): Pair<BetModifier?, List<SelectedRunner>> {
            val (modifiers, runners) = splitModifierAndRunners(betType, runnersText)
            val (_, runnersList) = parseSelectedRunners(modifiers, runners)

            return Pair(modifiers, runnersList)
        }

        /**
         * Utility method used to convert runner text to wagering format
         * @return a pair containing first the WagerText representation of the bet and second the runnersText
         */
        suspend fun convertToWageringFormat(betType: BetTypes, runnersText: String): Pair<String, String> {
            return withContext(Dispatchers.Default) {

                val (betModifier, runners) = splitModifierAndRunners(betType, runnersText)
                val (_, runnersList) = parseSelectedRunners(betModifier, runners)

                // Boxed runners are shown as one comma list; other bets separate positions with
                // "/".
                val positionSeparator = if (betModifier is BoxModifier) "," else "/"

                val runnersText = groupRunners(runnersList).map {
                    it.value.joinToString(",")
                }.joinToString(positionSeparator)

                val wagerText = toWageringRunnerText(runnersList, betModifier)

                Pair(wagerText, runnersText)
            }
        }

        /**
         * Utility method to convert selected runners to wager text.
         */
        fun toWageringRunnerText(runners: List<SelectedRunner>, modifier: BetModifier?): String {
            // A non-empty code is followed by a comma so it joins the runner list, for example
            // "BX,1,2,3".
            val modifierCode = modifier?.let {
                if (it.code.isNotEmpty()) {
                    "${it.code},"
                } else {
                    it.code
                }
            } ?: ""

            // Key and box bets join positions with a plain comma; every other bet inserts WT
            // between positions.
            val listDelimeter = when (modifier) {
                is KeyModifier -> ","
                is BoxModifier -> ","
                else -> ",WT,"
            }

            // Sorting by position then number gives a stable wager text whatever order the runners
            // were entered in.
            return runners.sortedWith(compareBy({ f -> f.position }, { f -> f.bettingInterest }))
                // group labels by position
                .groupBy({ f -> f.position }, { f -> f.label })
                // join runner labels by a comma
                .map { e -> e.value.joinToString(",") }
                // join separate positions together by the listDelimeter
                .joinToString(separator = listDelimeter, prefix = modifierCode)
        }

        private fun addRunnerRange(formattedList: MutableList<String>, consecutiveRunners: List<SelectedRunner>) {
            // Only runs of three or more collapse to a range: 1,2,3 becomes "1-3", while 1,2 stays
            // "1","2".
            if (consecutiveRunners.size > 2) {
                formattedList.add("${consecutiveRunners.first().bettingInterest}-${consecutiveRunners.last().bettingInterest}")
            } else {
                formattedList.addAll(consecutiveRunners.map { f -> f.label })
            }
        }

        fun groupRunners(selectedRunners: List<SelectedRunner>): Map<Int, List<String>> {

            val runnerMap = mutableMapOf<Int, MutableList<String>>()
            val consecutiveRunnerMap = mutableMapOf<Int, MutableList<SelectedRunner>>()

            // Each sort is stable, so the final order is alternates last, then by number, then by
            // position.
            selectedRunners.sortedWith(compareBy { f -> f.position })
                .sortedWith(compareBy { f -> f.bettingInterest })
                .sortedWith(compareBy { f -> f.isAlternate })
                .forEach { f ->
                    val list = runnerMap.getOrPut(f.position) { mutableListOf() }
                    val consecutiveList = consecutiveRunnerMap.getOrPut(f.position) { mutableListOf() }

                    // coupled entries, gaps and alternates break a consecutive run
                    val interruptConsecutive = f.coupledOrFieldEntries.isNotEmpty() ||
                        (consecutiveList.isNotEmpty() && consecutiveList.last().bettingInterest != f.bettingInterest - 1) ||
                        f.isAlternate

                    if (interruptConsecutive) {
                        // save the current run, clear the consecutive list,
                        // then repopulate it if needed

                        addRunnerRange(list, consecutiveList)
                        consecutiveList.clear()

                        // Coupled or field entries are added as written and never start a new run.
                        if (f.coupledOrFieldEntries.isNotEmpty()) {
                            list.addAll(f.coupledOrFieldEntries)
                        } else {
                            consecutiveList.add(f)
                        }
                    } else {
                        consecutiveList.add(f)
                    }
                }

            // Runs still open after the loop are flushed here, so each position's last run is not
            // lost.
            consecutiveRunnerMap.forEach { e ->
                val list = runnerMap.getOrPut(e.key) { mutableListOf() }
                addRunnerRange(list, e.value)
            }

            return runnerMap.toMap()
        }

        fun ordinalSuffix(rank: Int?): String {
            if (rank == null) {
                return ""
            }
            
            return "$rank${
                when (rank) {
                    1 -> "ST"
                    2 -> "ND"
                    3 -> "RD"
                    in 4..20 -> "TH"
                    else -> ""
                }
            }"
        }
    }
}
