/*
 * Holds screen state for favorite items and derives display values from it when the instance is
 * built. The selected tab decides which link text is shown, and the collapse flag picks both the
 * chevron icon and the title string. Defaults start with a single runner tab, ascending sort and
 * no scroll target.
 */
package app.ui.state

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.ui.common.TabRowState

data class BrineZoUIState(
    val loading: Boolean = false,
    val showError: Boolean = false,
    val tabRowState: TabRowState = TabRowState(listOf(defaultTab)),
    val collapseActiveItemsGroup: Boolean = false,
    val activeFavoriteItems: List<FavoriteItemWithRaces> = emptyList(),
    val nonActiveFavoriteItems: List<IFavoriteItem> = emptyList(),
    val manageStableSortType: SortOrder = SortOrder.ASC,
    val scrollToItem: Int? = null
) {
    val hasItems = activeFavoriteItems.isNotEmpty() || nonActiveFavoriteItems.isNotEmpty()
    /**
     * Collapsed shows a down arrow with the check-later title, and expanded shows an up arrow with
     * the check-now title.
     */
    val chevronIcon = if (collapseActiveItemsGroup) Icons.Default.KeyboardArrowDown else Icons.Default.KeyboardArrowUp
    val titleRes = if (collapseActiveItemsGroup) R.string.stables_check_later else R.string.check_stables_now
    /**
     * The cast throws if the selected tab is not a BrineZoTab, so every tab in tabRowState
     * must be one.
     */
    val tab = tabRowState.selectedTab as BrineZoTab
    /**
     * Each link resource is null when its feature toggle is off, which means no link text.
     */
    private val statsLinkRes = if (FeatureToggles.STABLE_ALERTS_STATS_LINK.enabled) R.string.view_stats_for_this_stable else null
    private val ppsLinkRes = if (FeatureToggles.STABLE_ALERTS_PPS_REPLAYS_LINK.enabled) R.string.view_pps_replays else null
    /**
     * Runner tabs use the PPS/replays link, and jockey and trainer tabs use the stats link; for
     * example, a jockey tab with the stats toggle off yields null.
     */
    val runnerLinkRes = when (tab.type) {
        FavoriteItemType.RUNNER -> ppsLinkRes
        FavoriteItemType.JOCKEY -> statsLinkRes
        FavoriteItemType.TRAINER -> statsLinkRes
    }
}
