/*
 * Loads a track's program through the network-bound loader. It reads the stored track for a code
 * and type, and fetches today's tracks from the API only when there is no stored track or its key
 * differs from the expected one. The fetched response is saved through the repository. API calls
 * and cache hits are each counted as metrics.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.network.NetworkBoundResourceLoader
import com.zalrolin.android.data.network.models.TodaysTracksResponse

class TrackDataLoader(
    private val repository: TrackRepository,
    private val brisCode: String,
    private val trackType: TrackType,
    private val expectedKey: String
) : NetworkBoundResourceLoader<CompleteTrack?, List<TodaysTracksResponse>>() {

    override suspend fun fetchNetworkResponse(): List<TodaysTracksResponse> {
        repository.eventManager.incrementMetric("Load Program", "API Calls", 1L)
        return repository.cdiApi
            .getTodaysTracks(repository.userRepo.getUserInfo()?.state).data
    }

    override suspend fun saveNetworkResponse(response: List<TodaysTracksResponse>) {
        repository.saveTodaysTracks(response)
    }

    override suspend fun loadFromDatabase(): CompleteTrack? {
        return repository.appDatabase.trackDao.findByBrisCodeAndType(brisCode, trackType)?.let {
            // Null races become an empty list, and races are sorted with RacePicksComparator, so
            // callers always get a non-null ordered list.
            it.copy(races = (it.races ?: emptyList()).sortedWith(RacePicksComparator()))
        }
    }

    override fun shouldFetchFromNetwork(data: CompleteTrack?): Boolean {
        // Fetch unless a stored track exists whose key equals expectedKey; for example, a stored
        // track with another key still triggers a fetch.
        val shouldFetch = !(data != null && data.track.trackKey == expectedKey)
        if (!shouldFetch) {
            repository.eventManager.incrementMetric("Load Program", "DB Cache Hit", 1L)
        }
        return shouldFetch
    }
}
