/*
 * Maps a stable listing response or a runner search response into FavoriteRunner, the runner form
 * of IFavoriteItem shown in a stable. Missing text fields fall back to empty strings and missing
 * numbers to 0. A missing key field makes the factory return null instead. The silk path comes
 * from the first of today's entries or upcoming starts, and silkImageUrl joins it to a fixed host
 * prefix, staying null when the path is null.
 */
package com.zalrolin.android.data.models.brinezo

import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersSearchResponse
import com.zalrolin.android.utilities.empty

/**
 * FavoriteRunner
 *
 * Represents a basic Horse object for display on a User's Stable
 *
 */
data class FavoriteRunner(
    override val uuid: String,
    override val id: Long,
    val runnerName: String,
    val breedType: String,
    val whereBred: String,
    val yearOfBirth: Long,
    val silkImagePath: String?,
    val lastActiveDate: String? = null,
    override val comment: String = String.empty(),
    override val type: FavoriteItemType = FavoriteItemType.RUNNER,
    override val isInStable: Boolean = false
) : IFavoriteItem {

    // region - Properties

    override val displayName: String
        get() = runnerName

    /**
     * Generates a FULL silk URL from the relative path that was given by the API
     */
    val silkImageUrl: String? = silkImagePath?.let { "https://www.silks.example".plus(it) }

    // endregion


    // region - Factory

    companion object RunnerFactory {

        /**
         * Needs a non-blank uuid and otherwise returns null, so callers must skip nulls.
         */
        fun fromResponse(favoriteRunnerResponse: FavoriteRunnersResponse): FavoriteRunner? {

            val uuid = favoriteRunnerResponse.uuid
            if (uuid.isNullOrBlank()) {
                return null
            }

            // Get the today's entry details for latest silk URL
            val todaysEntryDetails = favoriteRunnerResponse.todaysEntryDetails
            // Only the first entry is read; a null or empty list leaves both the silk path and
            // silkImageUrl null.
            val latestSilkUrl = todaysEntryDetails?.firstOrNull()?.silkUrl

            // isInStable is not set here, so it keeps its default of false, and type stays RUNNER.
            return FavoriteRunner(
                uuid = uuid,
                id = favoriteRunnerResponse.runnerId ?: 0,
                comment = favoriteRunnerResponse.comment ?: String.empty(),
                runnerName = favoriteRunnerResponse.runnerName ?: String.empty(),
                breedType = favoriteRunnerResponse.breedType ?: String.empty(),
                whereBred = favoriteRunnerResponse.whereBred ?: String.empty(),
                yearOfBirth = favoriteRunnerResponse.yearOfBirth ?: 0,
                silkImagePath = latestSilkUrl,
                lastActiveDate = favoriteRunnerResponse.latestActivityDate
            )
        }

        fun fromSearchResponse(searchRunnerResponse: FavoriteRunnersSearchResponse): FavoriteRunner? {

            // brisId is the only required field; without it the runner is dropped as null.
            val id = searchRunnerResponse.brisId ?: return null

            // Get the upcoming starts for latest silk URL
            val upcomingStarts = searchRunnerResponse.upcomingStarts
            val latestSilkUrl = upcomingStarts?.firstOrNull()?.silkUrl

            // Search results carry no uuid or comment, so both are empty and lastActiveDate stays
            // null. Stable membership comes from isCurrentFavorite.
            val uuid = String.empty()
            val comment = String.empty()

            return FavoriteRunner(
                uuid = uuid,
                id = id,
                comment = comment,
                runnerName = searchRunnerResponse.name ?: String.empty(),
                breedType = searchRunnerResponse.breedType ?: String.empty(),
                whereBred = searchRunnerResponse.whereBred ?: String.empty(),
                yearOfBirth = searchRunnerResponse.yob ?: 0,
                silkImagePath = latestSilkUrl,
                isInStable = searchRunnerResponse.isCurrentFavorite
            )
        }
    }

    // endregion
}
