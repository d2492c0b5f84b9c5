/*
 * Orders favorite item races alphabetically by their track names, using compareValues.
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.data.models.brinezo.FavoriteItemRace

class AlertComparator : Comparator<FavoriteItemRace> {
    override fun compare(alert1: FavoriteItemRace, alert2: FavoriteItemRace): Int {
        return compareValues(alert1.trackName, alert2.trackName)
    }
}
