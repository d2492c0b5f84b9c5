/*
 * Pairs a favorite runner or person with its list of races, built from several kinds of network
 * response. The companion's factory functions convert each response entry and silently drop any
 * entry whose conversion returns null, so a returned list can be shorter than its input. Search
 * results come only from the list that matches the requested search type. Search-built runners get
 * races from their upcoming starts, and search-built persons get an empty race list. Runner and
 * person responses get races from today's entry details, keyed by the item's uuid.
 */
package com.zalrolin.android.data.models.brinezo

import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritePersonSearchResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersResponse
import com.zalrolin.android.data.network.models.brinezo.FavoriteRunnersSearchResponse
import com.zalrolin.android.data.network.models.brinezo.FavoritesSearchResponse
import com.zalrolin.android.utilities.empty

data class FavoriteItemWithRaces(
    val favoriteItem: IFavoriteItem,
    val races: List<FavoriteItemRace>
): Marker {
    companion object Factory {
        /**
         * Returns null when FavoriteRunner.fromSearchResponse rejects the search entry, so callers skip
         * it.
         */
        private fun createRunnerItem(searchRunner: FavoriteRunnersSearchResponse): FavoriteItemWithRaces? {
            // A null from the runner conversion ends here, before any races are built for the
            // entry.
            val runner = FavoriteRunner.fromSearchResponse(searchRunner) ?: return null
            val upcomingRaceIds = searchRunner.upcomingStarts

            // Races here are keyed by the runner's id, whereas the response-based builders below
            // key them by uuid.
            val races = FavoriteItemRace.fromUpcomingStarts(runner.id, upcomingRaceIds)
            return FavoriteItemWithRaces(runner, races)
        }

        private fun createRunnerItems(response: List<FavoriteRunnersSearchResponse>): List<FavoriteItemWithRaces> {
            val items = mutableListOf<FavoriteItemWithRaces>()
            // Entries that yield null are skipped, so three search runners with one rejected give
            // a two-item list, in the original order.
            response.forEach { run {
                val item = createRunnerItem(it)
                if (item != null) {
                    items.add(item)
                }
            }}

            return items
        }

        private fun createPersonItem(searchPerson: FavoritePersonSearchResponse, type: FavoriteItemType): FavoriteItemWithRaces? {
            val personName = FavoritePerson(
                uuid = String.empty(),
                id = searchPerson.personId ?: return null,
                firstName = searchPerson.firstName ?: String.empty(),
                middleName = searchPerson.middleName ?: String.empty(),
                lastName = searchPerson.lastName ?: String.empty(),
                null,
                type = type,
                isInStable = searchPerson.isCurrentFavorite
            )

            // Person search results carry no race data, so the race list is always empty here.
            return FavoriteItemWithRaces(personName, listOf())
        }

        private fun createPersonItems(response: List<FavoritePersonSearchResponse>, type: FavoriteItemType): List<FavoriteItemWithRaces> {
            val items = mutableListOf<FavoriteItemWithRaces>()
            response.forEach {
                val item = createPersonItem(it, type)
                if (item != null) {
                    items.add(item)
                }
            }

            return items
        }

        fun fromSearchResponse(response: FavoritesSearchResponse, searchType: FavoriteItemType): List<FavoriteItemWithRaces> {
            // Only one branch can apply, chosen by searchType and then checked for content. For
            // example, a JOCKEY search whose jockeys list is empty returns an empty list even when
            // runners or trainers have entries.
            return if (response.runners.isNotEmpty() && searchType == FavoriteItemType.RUNNER) {
                createRunnerItems(response.runners)
            } else if (response.jockeys.isNotEmpty() && searchType == FavoriteItemType.JOCKEY) {
                createPersonItems(response.jockeys, searchType)
            } else if (response.trainers.isNotEmpty() && searchType == FavoriteItemType.TRAINER) {
                createPersonItems(response.trainers, searchType)
            } else {
                // This branch also covers a search type with no matching list handled above.
                listOf()
            }
        }

        fun fromRunnerResponse(favoriteRunnerResponse: FavoriteRunnersResponse): FavoriteItemWithRaces? {
            val runner = FavoriteRunner.fromResponse(favoriteRunnerResponse) ?: return null
            // Today's entry details are mapped against the runner's uuid and type rather than the
            // response's raw fields.
            return FavoriteItemWithRaces(runner, FavoriteItemRace.fromEntryDetails(runner.uuid, favoriteRunnerResponse.todaysEntryDetails, runner.type))
        }

        fun fromRunnerResponses(response: List<FavoriteRunnersResponse>): List<FavoriteItemWithRaces> {
            val mapped = mutableListOf<FavoriteItemWithRaces>()
            response.forEach {
                fromRunnerResponse(it)?.let { item -> mapped.add(item) }
            }

            return mapped
        }

        /**
         * Map keys are ignored, so the result order follows the map's value iteration order.
         */
        fun fromPersonResponses(response: Map<String, FavoritePersonResponse>): List<FavoriteItemWithRaces> {
            val mapped = mutableListOf<FavoriteItemWithRaces>()
            response.values.forEach {
                fromPersonResponse(it)?.let { item -> mapped.add(item) }
            }

            return mapped
        }

        fun fromPersonResponse(response: FavoritePersonResponse): FavoriteItemWithRaces? {
            val person = FavoritePerson.fromResponse(response) ?: return null
            // Both the person's conversion and its races use the converted person's uuid and type.
            return FavoriteItemWithRaces(person, FavoriteItemRace.fromEntryDetails(person.uuid, response.todaysRunners, person.type))
        }
    }
}
