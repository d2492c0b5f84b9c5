/*
 * Orders races by ascending race number; both races must be non-null.
 */
package com.zalrolin.android.data.repositories

import com.zalrolin.android.data.models.races.Race

class RacePicksComparator: Comparator<Race?> {
    override fun compare(o1: Race?, o2: Race?): Int {
        return compareValues(o1!!.raceNumber, o2!!.raceNumber)
    }
}
