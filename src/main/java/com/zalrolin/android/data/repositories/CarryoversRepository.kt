/*
 * Fetches carryovers for an optional state from the network API and builds CarryoversData for a
 * race date, turning network failures into CarryoversException.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.CarryoversData
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.exceptions.CarryoversException

class CarryoversRepository(
    private val cdiApi: ZalroLinApi,
) {
    suspend fun fetchCarryovers(raceDate: String, state: String?): CarryoversData =
        try {
            // Only the state, possibly null, goes to the API; raceDate is used only when building
            // the result.
            val response = cdiApi.getCarryovers(state)
            CarryoversData.fromResponse(response, raceDate)
        } catch (error: CdiNetworkException) {
            // Only CdiNetworkException is wrapped, keeping it as the cause; any other exception
            // passes through unchanged.
            throw CarryoversException(error.message, error)
        }
}
