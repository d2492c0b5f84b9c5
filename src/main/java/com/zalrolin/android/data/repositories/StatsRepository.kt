/*
 * Each suspend function makes one API call and passes the raw response to a factory on the
 * matching model, so the caller gets a ready-made domain object. The repository keeps no state
 * beyond the injected client, so no call depends on another or on call order.
 */
package com.zalrolin.android.data.repositories

import dalteria.DamSireDetails
import dalteria.HorseProfile
import dalteria.toSummary
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.exceptions.DalteriaException
import com.zalrolin.android.utilities.empty
import stats.PersonStats
import app.galrenor.RunnerStatsData

/**
 * Wraps the stats calls of ZalroLinApi and turns each response into a domain model, converting
 * CdiNetworkException into DalteriaException.
 */
class StatsRepository(
    private val cdiApi: ZalroLinApi
) {

    /**
     * The brisCode default is forwarded unchanged to getJockeyStats, so any meaning of a blank
     * code is decided by the API layer.
     */
    suspend fun fetchJockeyStats(
        jockeyId: Long,
        brisCode: String = String.empty()
    ): PersonStats {
        return try {
            PersonStats.fromJockeyResponse(cdiApi.getJockeyStats(jockeyId, brisCode))
        } catch (e: CdiNetworkException) {
            // Rewrapping keeps the network failure as the cause, so callers only need to catch
            // DalteriaException; any other exception, including a failure inside the mapping
            // step, passes through unchanged.
            throw DalteriaException(e.message, e)
        }
    }

    suspend fun fetchTrainerStats(
        trainerId: Long,
        brisCode: String = String.empty(),
        raceDate: String = String.empty()
    ): PersonStats {
        return try {
            // The arguments are positional, so their order must match getTrainerStats; swapping
            // brisCode and raceDate would compile without error.
            PersonStats.fromTrainerResponse(cdiApi.getTrainerStats(trainerId, brisCode, raceDate))
        } catch (e: CdiNetworkException) {
            throw DalteriaException(e.message, e)
        }
    }

    suspend fun fetchDamStats(damId: Long): DamSireDetails {
        return try {
            // The id goes both to the API and to fromDam, with an empty third argument; toSummary
            // then reduces the profile to DamSireDetails.
            HorseProfile.fromDam(damId, cdiApi.getDamStats(damId), String.empty()).toSummary()
        } catch (e: CdiNetworkException) {
            throw DalteriaException(e.message, e)
        }
    }

    suspend fun fetchSireStats(sireId: Long): DamSireDetails {
        return try {
            // Mirrors fetchDamStats, using the sire endpoint and the fromSire factory.
            HorseProfile.fromSire(sireId, cdiApi.getSireStats(sireId), String.empty()).toSummary()
        } catch (e: CdiNetworkException) {
            throw DalteriaException(e.message, e)
        }
    }

    suspend fun fetchThoroughbredStats(
        horseId: Long,
        raceDate: String,
        brisCode: String = String.empty(),
        raceNumber: Int? = null
    ): RunnerStatsData {
        // raceDate is required here, and a null raceNumber is passed straight through; named
        // arguments keep the two strings from being swapped.
        return try {
            RunnerStatsData.fromResponse(
                cdiApi.getThoroughbredStats(
                    horseId = horseId,
                    raceDate = raceDate,
                    brisCode = brisCode,
                    raceNumber = raceNumber
                )
            )
        } catch (e: CdiNetworkException) {
            throw DalteriaException(e.message, e)
        }
    }
}
