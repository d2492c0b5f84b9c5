/*
 * Serves two kinds of search: favorites via the ZalroLin API, mapped into FavoriteItemWithRaces,
 * and tracks via the local database's trackDao, returned as a Flow.
 */
package com.zalrolin.android.data.repositories

import app.database.DaoProvider
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.network.CdiNetworkException
import com.zalrolin.android.data.network.ZalroLinApi
import com.zalrolin.android.exceptions.BrineZoException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SearchRepository(
    private val cdiApi: ZalroLinApi,
    val appDatabase: DaoProvider
) {
    @Throws(BrineZoException::class)
    suspend fun searchFavorites(
        searchString: String,
        searchType: FavoriteItemType
    ): List<FavoriteItemWithRaces> {
        // searchType goes both to the API call and to the mapper, so the response is parsed as the
        // same type that was queried.
        try {
            val response = cdiApi.searchFavorites(searchString, searchType)
            // A null response is treated as no matches rather than an error, so callers get an
            // empty list.
            return if (response != null) FavoriteItemWithRaces.fromSearchResponse(
                response,
                searchType
            ) else emptyList()
        } catch (ex: CdiNetworkException) {
            // Network failures are rethrown as BrineZoException, keeping the original as the
            // cause.
            throw BrineZoException(ex.message, ex)
        }
    }

    suspend fun searchTracks(searchString: String): Flow<List<CompleteTrack>> {
        // Only the DAO call that builds the Flow runs on Dispatchers.IO; where the Flow later
        // emits is decided by the DAO and the collector.
        return withContext(Dispatchers.IO) {
            return@withContext appDatabase.trackDao.searchTracks(searchString)
        }
    }
}
