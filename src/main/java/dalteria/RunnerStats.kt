/*
 * Builds one flat runner-profile record from three differently shaped stats responses, with one
 * factory per race type, each taking the caller's brisCode, race number and program number
 * alongside the response. Each factory fills the constructor positionally and replaces missing
 * response values with an empty string, "--", zero or null, so callers get non-null text for most
 * fields. Fields that a race type's response lacks get fixed fillers instead of response data.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.GreyhoundDalteriaData
import com.zalrolin.android.data.network.models.races.dalteria.HarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.utilities.empty

/**
 * Only the thoroughbred factory supplies a real horseId and ids for sire and dam. Only the
 * greyhound factory fills dateBorn, bestTime and kennel, so they stay null otherwise.
 */
data class RunnerStats(
    val horseId: Long,
    val brisCode: String,
    val raceNumber: Int,
    val programNumber: String,
    val raceDate: String,
    val name: String,
    val age: Int,
    val color: String,
    val country: String,
    val damId: Long?,
    val damName: String,
    val dsName: String?,
    val sex: String,
    val sire: String,
    val sireId: Long?,
    val ownerName: String,
    val trainerName: String,
    val breederName: String,
    val wherebred: String?,
    val dateBorn: String? = null,
    val bestTime: String? = null,
    val kennel: String? = null
) {

    companion object {
        /**
         * Greyhound responses carry no id, age, color, country or owner, so horseId is -1, age is
         * 0 and those texts are empty. Trainer, whelp date, best time and kennel fall back to "--"
         * rather than to an empty string.
         */
        fun fromGreyhound(
            response: GreyhoundDalteriaData,
            brisCode: String,
            raceNumber: Int,
            programNumber: String,
            raceDate: String
        ) = RunnerStats(
            -1,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            response.runnerName ?: String.empty(),
            0,
            String.empty(),
            String.empty(),
            null,
            response.damName ?: String.empty(),
            null,
            response.sex ?: String.empty(),
            response.sireName ?: String.empty(),
            null,
            String.empty(),
            response.trainerName ?: "--",
            String.empty(),
            null,
            response.whelpDate ?: "--",
            response.bestTime ?: "--",
            response.kennelName ?: "--"
        )

        /**
         * Passes 19 positional arguments, so dateBorn, bestTime and kennel keep their null
         * defaults. horseId is -1, and damSireName goes into dsName unchanged, null included.
         */
        fun fromHarness(
            response: HarnessStatsResponse,
            brisCode: String,
            raceNumber: Int,
            programNumber: String,
            raceDate: String
        ) = RunnerStats(
            -1,
            brisCode,
            raceNumber,
            programNumber,
            raceDate,
            response.name ?: String.empty(),
            response.age ?: 0,
            response.color ?: "--",
            String.empty(),
            null,
            response.damName ?: String.empty(),
            response.damSireName,
            response.sex ?: "--",
            response.sireName ?: String.empty(),
            null,
            response.ownerName ?: String.empty(),
            response.trainerName ?: String.empty(),
            response.breederName ?: String.empty(),
            null
        )

        /**
         * Takes no raceDate parameter, because the date comes from the response. A missing
         * lifetimeStats block yields all defaults, and a missing damId or sireId becomes 0L rather
         * than null, unlike in the other factories.
         */
        fun fromThoroughbred(
            response: ThoroughbredStatsResponse,
            brisCode: String,
            raceNumber: Int,
            programNumber: String
        ) = RunnerStats(
            response.brisId ?: 0L,
            brisCode,
            raceNumber,
            programNumber,
            response.raceDate ?: String.empty(),
            response.lifetimeStats?.horseName ?: String.empty(),
            response.lifetimeStats?.age ?: 0,
            response.lifetimeStats?.colorDescription ?: "--",
            response.lifetimeStats?.country ?: String.empty(),
            response.lifetimeStats?.damId ?: 0L,
            response.lifetimeStats?.damName ?: String.empty(),
            response.lifetimeStats?.dsName,
            response.lifetimeStats?.sexDescription ?: "--",
            response.lifetimeStats?.sire ?: String.empty(),
            response.lifetimeStats?.sireId ?: 0L,
            response.lifetimeStats?.todayOwnerName ?: String.empty(),
            response.lifetimeStats?.todayTrainerName ?: String.empty(),
            response.lifetimeStats?.breederName ?: String.empty(),
            response.lifetimeStats?.wherebred ?: String.empty()
        )
    }
}
