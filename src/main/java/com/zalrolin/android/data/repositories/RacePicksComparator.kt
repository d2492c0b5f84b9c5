package com.zalrolin.android.data.repositories

import comparisons.AlertComparators
import com.zalrolin.android.data.models.races.Race

class RacePicksComparator<T>: Comparator<Race?> {
    override fun compare(o1: Race?, o2: Race?): Int {
        // Throws NullPointerException if either race is null, even though the signature accepts
        // nulls.
        return AlertComparators.compareValues(o1!!.raceNumber, o2!!.raceNumber)
    }
}
