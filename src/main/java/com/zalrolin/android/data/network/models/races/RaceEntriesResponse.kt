/*
 * Converts runner records from the API into race entry rows and then ranks the whole field.
 * fromRunnerApiModel maps one runner, fills odds, identity and stats, and leaves every rank field
 * null. fromRunnerApiModels maps the list, puts it in betting order, and replaces
 * sortableProgramNumber with each row's position. It then sets the nine rank fields in place on
 * the same shared instances, so the two functions must run in that order.
 */
package com.zalrolin.android.data.network.models.races

import com.zalrolin.android.data.network.models.RunnerApiModel

/**
 * Most fields are var because the list-level pass changes sortableProgramNumber and the rank
 * fields after construction.
 */
data class RaceEntriesResponse(
    val entryId: Int?,
    val trainerId: Int?,
    var programNumber: String?,
    var sortableProgramNumber: Float?,
    var bettingInterest: Int?,
    var postPosition: Int?,
    var liveOdds: String?,
    var oddsRank: Int?,
    var liveOddsFavorite: Boolean?,
    var morningLineOdds: String?,
    var profitlineOdds: String?,
    var profitlineOddsRank: Int?,
    var name: String?,
    var weight: Int?,
    var equipment: String?,
    var medication: String?,
    var yob: String?,
    var whereBred: String?,
    var whelpDate: String?,
    var jockeyName: String?,
    var jockeyId: Int?,
    var trainerName: String?,
    var scratched: Boolean?,
    var overweightAmount: Int?,
    var morningLineFavorite: Boolean?,
    var isFieldEntry: Boolean?,
    var jockeyChanged: Boolean?,
    var sire: String?,
    var dam: String?,
    var classPrimePower: Float?,
    var classLastClass: Float?,
    var classAverageClass: Float?,
    var paceEarlyPace1: Int?,
    var paceEarlyPace2: Int?,
    var paceLatePace: Int?,
    var speedAverage: Int?,
    var speedAverageAtDistance: Int?,
    var speedBestSpeed: Int?,
    var classPrimePowerRank: Int?,
    var classLastClassRank: Int?,
    var classAverageClassRank: Int?,
    var paceEarlyPace1Rank: Int?,
    var paceEarlyPace2Rank: Int?,
    var paceLatePaceRank: Int?,
    var speedAverageRank: Int?,
    var speedAverageAtDistanceRank: Int?,
    var speedBestSpeedRank: Int?
) {
    companion object {
        fun fromRunnerApiModel(runner: RunnerApiModel): RaceEntriesResponse {
            // A field entry with firstFieldEntry set takes that number as its betting interest.
            // For example, fieldEntry true, firstFieldEntry 1 and programNumberInt 7 give
            // bettingInterest 1 and sortableProgramNumber 7.
            val bettingInterest = if (runner.fieldEntry == true && runner.firstFieldEntry != null) {
                runner.firstFieldEntry!!
            } else {
                // A runner with no numeric program number falls back to 0, so its
                // sortableProgramNumber is also 0.0.
                runner.programNumberInt ?: 0
            }

            // Live odds are seeded from the morning line. Scratch, favorite and overweight flags
            // stay null, and all rank fields are left for fromRunnerApiModels to fill.
            return RaceEntriesResponse(
                entryId = runner.horseId,
                trainerId = runner.trainerId,
                programNumber = runner.programNumber,
                sortableProgramNumber = (runner.programNumberInt ?: bettingInterest).toFloat(),
                bettingInterest = bettingInterest,
                postPosition = runner.postPosition,
                liveOdds = runner.morningLineOdds,
                oddsRank = null,
                liveOddsFavorite = null,
                morningLineOdds = runner.morningLineOdds,
                profitlineOdds = runner.plFairValueOdds,
                profitlineOddsRank = null,
                name = runner.horseName,
                weight = runner.weight,
                equipment = runner.equipment,
                medication = runner.medication,
                yob = runner.yearOfBirth,
                whereBred = runner.whereBred,
                whelpDate = runner.whelpDate,
                jockeyName = runner.jockeyName,
                jockeyId = runner.jockeyId,
                trainerName = runner.trainerName,
                scratched = null,
                overweightAmount = null,
                morningLineFavorite = null,
                isFieldEntry = runner.fieldEntry,
                jockeyChanged = null,
                sire = runner.sire,
                dam = runner.dam,
                classPrimePower = runner.primePower,
                classLastClass = runner.lastClass,
                classAverageClass = runner.averageClass,
                paceEarlyPace1 = runner.averagePaceE1,
                paceEarlyPace2 = runner.averagePaceE2,
                paceLatePace = runner.averagePaceLp,
                speedAverage = runner.averageSpeedLast3,
                speedAverageAtDistance = runner.avgSpeed,
                speedBestSpeed = runner.bestSpeedDistance,
                classPrimePowerRank = null,
                classLastClassRank = null,
                classAverageClassRank = null,
                paceEarlyPace1Rank = null,
                paceEarlyPace2Rank = null,
                paceLatePaceRank = null,
                speedAverageRank = null,
                speedAverageAtDistanceRank = null,
                speedBestSpeedRank = null
            ).apply {
                sortableProgramNumber = (runner.programNumberInt ?: bettingInterest).toFloat()
                this.bettingInterest = bettingInterest
            }
        }

        /**
         * An empty input gives an empty list. Each returned row has all nine rank fields set from
         * 1 to n.
         */
        fun fromRunnerApiModels(runners: List<RunnerApiModel>): List<RaceEntriesResponse> {
            var runnerModels = runners.map { fromRunnerApiModel(it) }
            // sortedBy is stable, so the second sort orders by bettingInterest and keeps the first
            // sort's order for ties. Tied rows are compared by programNumber as text, where "10"
            // comes before "2". Null keys sort first.
            runnerModels =
                runnerModels.sortedBy { it.programNumber }.sortedBy { it.bettingInterest }
            // Each sorted list holds the same instances as runnerModels, not copies. Writing a
            // rank through any of these lists changes the row that gets returned.
            val sortedBySpeedAverage = runnerModels.sortedByDescending { it.speedAverage }
            val sortedBySpeedAverageAtDistance =
                runnerModels.sortedByDescending { it.speedAverageAtDistance }
            val sortedBySpeedBestSpeed = runnerModels.sortedByDescending { it.speedBestSpeed }
            val sortedByClassPrimePower =
                runnerModels.sortedByDescending { it.classPrimePower }
            val sortedByClassLastClass = runnerModels.sortedByDescending { it.classLastClass }
            val sortedByClassAverageClass =
                runnerModels.sortedByDescending { it.classAverageClass }
            val sortedByPaceEarlyPace1 = runnerModels.sortedByDescending { it.paceEarlyPace1 }
            val sortedByPaceEarlyPace2 = runnerModels.sortedByDescending { it.paceEarlyPace2 }
            val sortedByPaceLatePace = runnerModels.sortedByDescending { it.paceLatePace }

            // sortableProgramNumber becomes the 0-based position in betting order, which replaces
            // the value set per runner.
            runnerModels.forEachIndexed { index, runnerModel ->
                runnerModel.sortableProgramNumber = index.toFloat()
                // Higher values get better ranks, and nulls sort last under sortedByDescending, so
                // a missing stat gets the worst ranks. Ties get distinct ranks in betting order;
                // for example, speeds 90, 90 and null give ranks 1, 2 and 3.
                sortedBySpeedAverage[index].speedAverageRank = index + 1
                sortedBySpeedAverageAtDistance[index].speedAverageAtDistanceRank = index + 1
                sortedBySpeedBestSpeed[index].speedBestSpeedRank = index + 1
                sortedByClassPrimePower[index].classPrimePowerRank = index + 1
                sortedByClassLastClass[index].classLastClassRank = index + 1
                sortedByClassAverageClass[index].classAverageClassRank = index + 1
                sortedByPaceEarlyPace1[index].paceEarlyPace1Rank = index + 1
                sortedByPaceEarlyPace2[index].paceEarlyPace2Rank = index + 1
                sortedByPaceLatePace[index].paceLatePaceRank = index + 1
            }

            // The rows come back in betting-interest order.
            return runnerModels
        }
    }
}
