/*
 * Sorts WpsPool items by program number, smallest first.
 */
package app.sort

import app.torrolia.WpsPool
import java.util.Comparator

/**
 * Casts both items to WpsPool, so other types throw ClassCastException; null values compare first.
 */
class AscByProgramNumberComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        // compareValues ranks null lowest, so programs 5, null, 2 sort as null, 2, 5.
        return compareValues((o1 as WpsPool).programNumber, (o2 as WpsPool).programNumber)
    }
}
