/*
 * Sorts WpsPool items by program number, largest first.
 */
package app.sort

import app.torrolia.WpsPool
import java.util.Comparator

/**
 * Arguments are swapped to give descending order, so null values sort last.
 */
class DescByProgramNumberComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // Programs 2, null, 5 sort as 5, 2, null.
        return compareValues((o2 as WpsPool).programNumber, (o1 as WpsPool).programNumber)
    }
}
