/*
 * Turns jockey, harness-driver and trainer stats responses into one common entry shape, tagged
 * with the race date, brisCode, race number and program number supplied by the caller. Each
 * subclass has a companion factory that copies the caller's race context unchanged and fills name
 * and statsDuration from the response. When the response lacks a value, the factory falls back to
 * String.empty() or, for drivers, to a caller-supplied name.
 */
package dalteria

import com.zalrolin.android.data.network.models.races.dalteria.HarnessDriverStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.JockeyStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerHarnessStatsResponse
import com.zalrolin.android.data.network.models.races.dalteria.TrainerStatsResponse
import com.zalrolin.android.utilities.empty

/**
 * The constructor is private, so only the nested subclasses below can create entries, and a `when`
 * over DalteriaEntry can list JockeyEntry, DriverEntry and TrainerEntry as the full set of cases.
 */
sealed class DalteriaEntry private constructor(
    val personId: Long,
    val brisCode: String,
    val raceNumber: Int,
    val programNumber: String,
    val name: String,
    val statsDuration: String,
    val raceDate: String
) {
    class JockeyEntry(
        personId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        name: String,
        statsDuration: String,
        raceDate: String
    ) : DalteriaEntry(personId, brisCode, raceNumber, programNumber, name, statsDuration, raceDate) {

        companion object Factory {
            /**
             * jockeyId comes from the caller and not from the response, so the personId matches
             * whatever id the caller looked the stats up with.
             */
            fun fromJockeyStats(
                jockeyStatsResponse: JockeyStatsResponse,
                jockeyId: Long,
                raceDate: String,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): JockeyEntry =
                JockeyEntry(
                    personId = jockeyId,
                    brisCode = brisCode,
                    raceNumber = raceNumber,
                    programNumber = programNumber,
                    name = jockeyStatsResponse.jockeyName ?: String.empty(),
                    statsDuration = jockeyStatsResponse.duration ?: String.empty(),
                    raceDate = raceDate
                )
        }
    }

    /**
     * personId defaults to 0L and statsDuration defaults to String.empty() because the harness
     * factory sets neither. A DriverEntry built that way cannot be told apart by personId from any
     * other default-built driver.
     */
    class DriverEntry(
        personId: Long = 0L,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        name: String,
        statsDuration: String = String.empty(),
        raceDate: String
    ) : DalteriaEntry(personId, brisCode, raceNumber, programNumber, name, statsDuration, raceDate) {

        companion object Factory {
            fun fromHarnessStats(
                response: HarnessDriverStatsResponse,
                driverName: String,
                raceDate: String,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): DriverEntry {
                // If response.driverName is null, the name falls back to the driverName argument
                // rather than String.empty(). For example, a response with no name plus a
                // driverName argument of "Smith" gives an entry named "Smith".
                return DriverEntry(
                    brisCode = brisCode,
                    raceNumber = raceNumber,
                    programNumber = programNumber,
                    name = response.driverName ?: driverName,
                    raceDate = raceDate
                )
            }
        }
    }

    class TrainerEntry(
        personId: Long,
        brisCode: String,
        raceNumber: Int,
        programNumber: String,
        name: String,
        statsDuration: String,
        raceDate: String
    ) : DalteriaEntry(personId, brisCode, raceNumber, programNumber, name, statsDuration, raceDate) {

        companion object Factory {
            /**
             * This follows the same pattern as fromJockeyStats: the id and race context come from
             * the arguments, and a null trainerName or duration becomes String.empty().
             */
            fun fromTrainerStats(
                trainerStatsResponse: TrainerStatsResponse,
                trainerId: Long,
                raceDate: String,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ): TrainerEntry =
                TrainerEntry(
                    personId = trainerId,
                    brisCode = brisCode,
                    raceNumber = raceNumber,
                    programNumber = programNumber,
                    name = trainerStatsResponse.trainerName ?: String.empty(),
                    statsDuration = trainerStatsResponse.duration ?: String.empty(),
                    raceDate = raceDate
                )

            /**
             * Unlike fromTrainerStats, statsDuration is always String.empty() here, because no
             * duration is read from the harness response.
             */
            fun fromTrainerHarnessStats(
                trainerHarnessStatsResponse: TrainerHarnessStatsResponse,
                trainerId: Long,
                raceDate: String,
                brisCode: String,
                raceNumber: Int,
                programNumber: String
            ) = TrainerEntry(
                personId = trainerId,
                brisCode = brisCode,
                raceNumber = raceNumber,
                programNumber = programNumber,
                name = trainerHarnessStatsResponse.trainerName ?: String.empty(),
                statsDuration = String.empty(),
                raceDate = raceDate
            )
        }

    }
}
