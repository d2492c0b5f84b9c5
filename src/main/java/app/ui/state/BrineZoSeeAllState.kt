/*
 * Immutable state for a see-all view that is hidden by default and holds a display name and its
 * races.
 */
package app.ui.state

import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.utilities.empty

data class BrineZoSeeAllState(
    val isVisible: Boolean = false,
    val displayName: String = String.empty(),
    val races: List<FavoriteItemRace> = emptyList()
)
