/*
 * Builds one card of a track's horizontal race row in a lazy list. The owner passes in the track's
 * race list, the leading indent, the track item and the click handler once, then calls content for
 * each index inside LazyItemScope. Each call looks up its race and wraps it in a Card that carries
 * a remembered accessibility label. The drawing inside the card goes to RaceRowContent, which gets
 * the same race, handler and item.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.TrackListItem as RacesListItem
import com.zalrolin.android.data.models.races.Race

/**
 * Lays out one race card in a track's horizontal race row, with spacing before the first card and
 * after each card.
 */
internal class RaceListRowItemsIndexed(
    private val items: List<Race>,
    private val firstItemSpacer: Dp,
    private val item: RacesListItem.TrackRaceListItem,
    private val onRaceClick: (Race, String) -> Unit
) {

    /**
     * With index 0 and a firstItemSpacer of 16.dp this emits a 16.dp spacer, the card and an 8.dp
     * spacer. Every later index emits just the card and its 8.dp spacer, so cards sit 8.dp apart.
     */
    @Composable
    fun LazyItemScope.content(index: Int) {
        // The index must be within items; this lookup throws otherwise.
        val race = items[index]
        // Only the first card gets the leading spacer, so the row starts indented by
        // firstItemSpacer rather than by the gap between cards.
        if (index == 0) {
            Spacer(Modifier.width(firstItemSpacer))
        }
        // The spoken label combines the track name and the race number, so screen readers can tell
        // apart cards from different tracks.
        val contentDescription = stringResource(2132018606, item.trackName, race.raceNumber)
        // Keyed on the text, so the setter is rebuilt only when the track name or race number
        // changes.
        val contentDescriptionSetter = remember(contentDescription) { ContentDescriptionSetter(contentDescription) }
        Card(
            modifier = Modifier.semantics(properties = contentDescriptionSetter),
            elevation = 3.dp
        ) {
            RaceRowContent(race, onRaceClick, item).content()
        }
        // The trailing 8.dp gap follows every card, the last included.
        Spacer(Modifier.width(8.dp))
    }
}
