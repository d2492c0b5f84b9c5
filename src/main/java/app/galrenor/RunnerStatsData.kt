/*
 * Holds one runner's identity, connections and race history, and builds it from a thoroughbred
 * stats response. fromResponse first runs each list through its sub-model mapper, then copies the
 * lifetime stats field by field, putting in defaults so that every non-null property gets a value.
 */
package app.galrenor

import com.zalrolin.android.data.network.models.races.dalteria.ThoroughbredStatsResponse
import com.zalrolin.android.utilities.empty

/**
 * Stats for a single runner: identity, pedigree and connections together
 * with its starts, past performances and workouts.
 */
data class RunnerStatsData(
        val horseId: Long,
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
        val kennel: String? = null,
        val starts: List<StartData> = emptyList(),
        val pastPerformances: List<GalreNorRaceData> = emptyList(),
        val workouts: List<WorkoutData> = emptyList()
) {

    /**
     * fromResponse never sets dateBorn, bestTime or kennel, so a runner built from a response
     * keeps null for all three.
     */
    companion object {

        /**
         * Builds a [RunnerStatsData] from a [ThoroughbredStatsResponse],
         * falling back to defaults for missing lifetime stats.
         */
        fun fromResponse(response: ThoroughbredStatsResponse): RunnerStatsData {
            // Map all of our sub-models
            val starts = StartData.fromThoroughbredStats(response)
            // Past performances read only response.races, whereas starts are mapped from the whole
            // response.
            val galreNor = GalreNorRaceData.fromRaces(response.races)
            val workouts = WorkoutData.fromApiModels(response.workouts)

            // Each lifetime-stat read uses a safe call, so a null lifetimeStats leaves every field
            // on its fallback: text becomes empty, color and sex become "--", age becomes 0, and
            // damId and sireId become 0 rather than null. Only dsName can stay null. Example:
            // brisId null and lifetimeStats null give horseId 0, an empty name and color "--".
            return RunnerStatsData(
                    horseId = response.brisId ?: 0L,
                    name = response.lifetimeStats?.horseName ?: String.empty(),
                    age = response.lifetimeStats?.age ?: 0,
                    color = response.lifetimeStats?.colorDescription ?: "--",
                    country = response.lifetimeStats?.country ?: String.empty(),
                    damId = response.lifetimeStats?.damId ?: 0,
                    damName = response.lifetimeStats?.damName ?: String.empty(),
                    dsName = response.lifetimeStats?.dsName,
                    sex = response.lifetimeStats?.sexDescription ?: "--",
                    sire = response.lifetimeStats?.sire ?: String.empty(),
                    sireId = response.lifetimeStats?.sireId ?: 0,
                    ownerName = response.lifetimeStats?.todayOwnerName ?: String.empty(),
                    trainerName = response.lifetimeStats?.todayTrainerName ?: String.empty(),
                    breederName = response.lifetimeStats?.breederName ?: String.empty(),
                    wherebred = response.lifetimeStats?.wherebred ?: String.empty(),
                    starts = starts,
                    pastPerformances = galreNor,
                    workouts = workouts
            )
        }
    }
}
