/*
 * Turns server program changes into display entries grouped by race. buildForRace runs toEntryList
 * on each ProgramChanges, drops entries of type CHANGE_TYPE_NO_CHANGES, keys each remaining list
 * by its Race string, and then picks out the selected race's list and its track conditions.
 */
package app.torrolia

import com.zalrolin.android.data.enums.ChangeTypes
import com.zalrolin.android.data.network.models.ProgramChanges
import com.zalrolin.android.utilities.defaultString

/**
 * Scratches and changes of all races, plus those of the selected race and its track conditions.
 */
data class ScratchesChanges (val allRacesMap: Map<String, List<ScratchesChangesEntry>>, val runnerChanges: List<ScratchesChangesEntry>, val trackConditions: String) {
    companion object {
        /**
         * Keeps the order of EntryChanges, and a missing weight, weight difference or jockey name
         * becomes String.defaultString().
         */
        fun toEntryList(programChange: ProgramChanges): List<ScratchesChangesEntry> {
            val results = mutableListOf<ScratchesChangesEntry>()

            programChange.EntryChanges.forEach {entryChange ->

                ChangeTypes.fromServerName(entryChange.ChangeType).apply {
                    ScratchesChangesEntry(
                            entryChange.ProgramNumber,
                            this,
                            entryChange.Weight ?: String.defaultString(),
                            entryChange.WeightDifference ?: String.defaultString(),
                            entryChange.JockeyName ?: String.defaultString()
                    ).apply {

                        horseName = entryChange.HorseName
                        // Set after construction so the setter can format the text from changeType
                        // and the other constructor values.
                        description = entryChange.Description
                        results.add(this)
                    }
                }
            }

            return results
        }

        fun buildForRace(programChanges: List<ProgramChanges>, raceNumber: String) : ScratchesChanges {
            val allRacesMap = mutableMapOf<String, List<ScratchesChangesEntry>>()

            programChanges.forEach {
                val raceEntry = it.Race

                val entryList = mutableListOf<ScratchesChangesEntry>()

                toEntryList(it).filter {
                    it.changeType != ChangeTypes.CHANGE_TYPE_NO_CHANGES
                }.forEach {
                    entryList.add(it)
                }

                // A repeated Race value replaces the list stored for it earlier.
                allRacesMap[raceEntry] = entryList
            }

            // Taken from the first ProgramChanges whose Race matches raceNumber, or
            // String.defaultString() if none matches.
            val trackConditions = programChanges.firstOrNull { it.Race == raceNumber }?.Conditions ?: String.defaultString()

            // An unknown raceNumber gives an empty runnerChanges list, while allRacesMap stays
            // complete.
            return ScratchesChanges(allRacesMap, allRacesMap[raceNumber] ?: listOf(), trackConditions)
        }
    }
}
