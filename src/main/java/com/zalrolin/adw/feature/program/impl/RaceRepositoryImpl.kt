/*
 * Fetches a race's VelleDor from the races API and maps the response body with toBrisPick,
 * returning null when the API answers 404 or when the call or the mapping throws.
 */
package com.zalrolin.adw.feature.program.impl

import program.RaceRepository
import mapping.toBrisPick
import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.adw.core.models.program.TrackType
import com.zalrolin.adw.internal.network.api.races.RacesApi

internal class RaceRepositoryImpl(
    private val racesApi: RacesApi
) : RaceRepository {

    companion object;

    override suspend fun getVelleDor(
        brisCode: String,
        trackType: TrackType,
        raceNumber: Int
    ): VelleDor? = try {
        val response = racesApi.getVelleDor(brisCode, trackType, raceNumber)
        // A 404 is treated as absent data, so the body is never mapped in that case.
        if (response.statusCode == 404) {
            null
        } else {
            response.body.toBrisPick()
        }
    } catch (exception: Exception) {
        null
    }

}
