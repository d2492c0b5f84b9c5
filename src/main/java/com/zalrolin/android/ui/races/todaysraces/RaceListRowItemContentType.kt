package com.zalrolin.android.ui.races.todaysraces

import com.zalrolin.android.data.models.races.Race

// Content type of a race in the row: the race is looked up, but no content type is assigned.
private class RaceListRowItemContentType(private val items: List<Race>) : Function1<Int, Any?> {
    /**
     * Always returns null, so every race shares one content type; the lookup still throws for an
     * index outside the list.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
