/*
 * Fetches bris picks, converts them with PickEntity.fromBrisResponses and appends them to the
 * caller's list.
 */
package com.zalrolin.android.data.repositories

import app.picks.race.PickEntity
import com.zalrolin.android.data.network.CdiNetworkException

internal suspend fun fetchBrisPicks(repository: TrackRepository, brisPicksEntities: MutableList<PickEntity>) {
    val brisPicksEntity = try {
        PickEntity.fromBrisResponses(repository.cdiApi.getBrisPicks())
    } catch (e: CdiNetworkException) {
        listOf<PickEntity>()
    }

    brisPicksEntities += brisPicksEntity
}
