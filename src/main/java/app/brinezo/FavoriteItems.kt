/*
 * Extension helpers that turn favorite items into FavoriteEntity keys, read maps from those keys
 * to race lists, and order favorites for display. sortRaces ranks favorites by the status of their
 * first race. withTodaysTracks refreshes each item's races against today's tracks, then applies
 * that ranking. The other sorts order by displayName alone.
 */
package app.brinezo

import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.enums.TrackRaceStatus
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.IFavoriteItem

fun IFavoriteItem.asFavoriteEntity() = FavoriteEntity(uuid, id, type)

fun List<IFavoriteItem>.asFavoriteItemEntity() = map { FavoriteEntity(it.uuid, it.id, it.type) }

/**
 * Skips keys whose race list is empty, so it returns the first race of the first non-empty list,
 * or null when every list is empty.
 */
fun Map<FavoriteEntity, List<FavoriteItemRace>>.firstRaceValue() = values.firstOrNull { it.isNotEmpty() }?.firstOrNull()

fun List<FavoriteItemWithRaces>.raceDate() : String {
    // Reads only the first item's first race and gives an empty string when either list is empty.
    return firstOrNull()?.races?.firstOrNull()?.raceDate.orEmpty()
}

fun Map<FavoriteEntity, List<FavoriteItemRace>>.runnerIds() = keys.filter { it.type == FavoriteItemType.RUNNER }.map { it.id }

fun Map<FavoriteEntity, List<FavoriteItemRace>>.containsFavorite(id: Long, type: FavoriteItemType) = keys.any { it.id == id && it.type == type }

fun List<FavoriteItemWithRaces>.toNonActiveFavoriteItems() : List<IFavoriteItem> {
    // An item with no races counts as non-active here.
    val items = filter { it.races.isEmpty() }.map { it.favoriteItem }
    return items.sortedWith { lhs, rhs -> compareValues(lhs.displayName, rhs.displayName) }
}

fun List<FavoriteItemWithRaces>.sortRaces() : List<FavoriteItemWithRaces> {
    // compareBy checks these keys in order and moves to the next only on a tie, with lower values
    // first. For example, an OFF race gets -1 on the first key and leads an OPEN race with mtp 5,
    // which gets 1 there and only reaches -1 on the second key.
    return sortedWith(compareBy(
        {
            // Races that are off come first.
            val status = it.races.firstOrNull()?.race?.status
            if (status == TrackRaceStatus.OFF) -1 else 1
        },
        {
            // Open races with an MTP between 0 and 98 come next.
            val status = it.races.firstOrNull()?.race?.status
            if (status == TrackRaceStatus.OPEN) {
                val mtp = it.races.firstOrNull()?.race?.mtp
                if (mtp != null && mtp in 0..98) -1 else 1
            } else 1
        },
        {
            val status = it.races.firstOrNull()?.race?.status
            if (status == TrackRaceStatus.OPEN) -1 else 1
        },
        {
            val status = it.races.firstOrNull()?.race?.status
            // Open races with tied earlier keys go by post time; all others tie at 0L and fall
            // through to displayName.
            if (status == TrackRaceStatus.OPEN) it.races.firstOrNull()?.race?.postTimestamp else 0L
        },
        {
            it.favoriteItem.displayName
        }
    ))
}

fun List<FavoriteItemWithRaces>.sortBrineZo(sortType: SortOrder= SortOrder.ASC) : List<FavoriteItemWithRaces> {
    return when (sortType) {
        // In ascending order, compareValues puts a null name before any non-null one.
        SortOrder.ASC -> sortedWith { lhs, rhs ->
            compareValues(lhs.favoriteItem.displayName, rhs.favoriteItem.displayName)
        }
        SortOrder.DESC -> sortedWith { lhs, rhs ->
            compareValues(rhs.favoriteItem.displayName, lhs.favoriteItem.displayName)
        }
    }
}

fun List<IFavoriteItem>.sortFavoriteItems(sortType: SortOrder) : List<IFavoriteItem> {
    return when (sortType) {
        SortOrder.ASC -> sortedWith { lhs, rhs ->
            compareValues(lhs.displayName, rhs.displayName)
        }
        SortOrder.DESC -> sortedWith { lhs, rhs ->
            compareValues(rhs.displayName, lhs.displayName)
        }
    }
}

fun List<FavoriteItemWithRaces>.withTodaysTracks(todaysTracks: List<CompleteTrack>) : List<FavoriteItemWithRaces> {
    // Returns the list unchanged, skipping both the refresh and the re-sort.
    if (todaysTracks.isEmpty()) return this
    return map { favoriteItem ->
        favoriteItem.copy(
            races = favoriteItem.races.refreshAlerts(todaysTracks)
        )
    }.sortRaces()
}
