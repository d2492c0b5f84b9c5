/*
 * Fetches expert picks, converts them with PickEntity.fromExpertResponses and appends the result
 * to the caller's mutable list.
 */
package com.zalrolin.android.data.repositories

import app.picks.race.PickEntity
import com.zalrolin.android.data.network.CdiNetworkException

internal suspend fun fetchExpertPicks(repository: TrackRepository, expertPicksEntities: MutableList<PickEntity>) {
    val expertPickEntities = try {
        PickEntity.fromExpertResponses(repository.cdiApi.getExpertPicks())
    } catch (e: CdiNetworkException) {
        listOf<PickEntity>()
    }

    expertPicksEntities += expertPickEntities
}
