/*
 * Describes one tab of favorite items by type and derives, when the tab is built, whether search
 * is offered and which stored preference key backs it.
 */
package app.ui.state

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.store.PreferenceKeys
import com.zalrolin.android.ui.common.Tab

data class BrineZoTab(val type: FavoriteItemType, val showRedDot: Boolean = false) : Tab {
    /**
     * Search is on only when the feature toggle matching this tab's type is enabled, checked once
     * at construction.
     */
    val searchEnabled = (type == FavoriteItemType.JOCKEY && FeatureToggles.STABLE_ALERTS_JOCKEY_SEARCH.enabled)
            || (type == FavoriteItemType.TRAINER && FeatureToggles.STABLE_ALERTS_TRAINER_SEARCH.enabled)
            || (type == FavoriteItemType.RUNNER && FeatureToggles.STABLE_ALERTS_RUNNER_SEARCH.enabled)

    /**
     * Runner tabs get a null key even when runner search is enabled, so callers must handle null.
     */
    val searchKey = when (type) {
        FavoriteItemType.RUNNER -> {
            null
        }
        FavoriteItemType.JOCKEY -> {
            PreferenceKeys.jockeySearchKey
        }
        FavoriteItemType.TRAINER -> {
            PreferenceKeys.trainerSearchKey
        }
    }
}
