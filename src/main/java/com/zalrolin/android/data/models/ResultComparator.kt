/*
 * Orders TrackListItem values for sorting: nulls go last, RaceListItem pairs compare by track
 * type, race status, MTP and then name, and TrackRaceListItem pairs compare by track name alone.
 * When the second item is a different subtype, the first is put ahead, and subtypes matched by
 * neither branch compare equal.
 */
package com.zalrolin.android.data.models

object ResultComparator: Comparator<TrackListItem> {
    override fun compare(o1: TrackListItem?, o2: TrackListItem?): Int {
        return when {
            o1 == null && o2 == null -> 0
            o1 == null -> 1
            o2 == null -> -1
            // The safe cast turns a second item of another subtype into null, which both helpers
            // answer with -1.
            o1 is TrackListItem.RaceListItem -> compareAccounts(o1, o2 as? TrackListItem.RaceListItem)
            o1 is TrackListItem.TrackRaceListItem -> compareNames(o1, o2 as? TrackListItem.TrackRaceListItem)
            else -> 0
        }
    }

    private fun compareAccounts(item1: TrackListItem.RaceListItem, item2: TrackListItem.RaceListItem?): Int {
        return when {
            item2 == null -> -1
            // Order is track type, then race status, then MTP, all ascending.
            item1.track.type.value < item2.track.type.value -> -1
            item1.track.type.value > item2.track.type.value -> 1
            item1.race.raceStatus.value < item2.race.raceStatus.value -> -1
            item1.race.raceStatus.value > item2.race.raceStatus.value -> 1
            item1.race.mtp < item2.race.mtp -> -1
            item1.race.mtp > item2.race.mtp -> 1
            // Race number only breaks ties when MTP is 99 or more; below that, equal items fall
            // through to track name.
            item1.race.mtp >= 99 && item1.race.raceNumber < item2.race.raceNumber -> -1
            item1.race.mtp >= 99 && item1.race.raceNumber > item2.race.raceNumber -> 1
            // String comparison is by character code, so it is case-sensitive and "Zebra" sorts
            // before "apple".
            item1.trackName < item2.trackName -> -1
            item1.trackName > item2.trackName -> 1
            else -> 0
        }
    }

    private fun compareNames(item1: TrackListItem.TrackRaceListItem, item2: TrackListItem.TrackRaceListItem?): Int {
        return when {
            item2 == null -> -1
            item1.trackName < item2.trackName -> -1
            item1.trackName > item2.trackName -> 1
            else -> 0
        }
    }
}
