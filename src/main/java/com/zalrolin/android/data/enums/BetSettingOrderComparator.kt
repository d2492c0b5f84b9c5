/*
 * Sorts BetTypes ascending by betSettingOrder; an argument that is not a BetTypes fails the cast.
 */
package com.zalrolin.android.data.enums

class BetSettingOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as BetTypes).betSettingOrder, (b as BetTypes).betSettingOrder)
}
