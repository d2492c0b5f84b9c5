/*
 * Enumerates the search targets and derives their labels: resultsLabel maps each value to a string
 * id, and getActionLabel passes that id as the argument of a formatted hint string.
 */
package com.zalrolin.android.ui.common.search

import androidx.annotation.StringRes
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.brinezo.FavoriteItemType

/**
 * What a search looks through: tracks, or the runners, trainers or jockeys a stable-alerts tab adds.
 * Passed to the search destination under the "searchType" key.
 */
enum class SearchFilter {
    /**
     * The when below has no else branch, so any value added here must be given its own label there
     * or the code will not compile.
     */
    TRACKS, STABLE_ALERTS_RUNNERS, STABLE_ALERTS_TRAINERS, STABLE_ALERTS_JOCKEY;

    /** The name of what the filter finds. */
    @get:StringRes
    val resultsLabel: Int
        get() = when (this) {
            TRACKS -> R.string.tracks
            STABLE_ALERTS_RUNNERS -> R.string.favorite_item_type_runner
            STABLE_ALERTS_TRAINERS -> R.string.favorite_item_type_trainer
            STABLE_ALERTS_JOCKEY -> R.string.favorite_item_type_jockey
        }

    /** The search bar's placeholder, which names what the filter finds. */
    fun getActionLabel(): LocalizedString =
        LocalizedString(R.string.search_hint_format, arrayOf(LocalizedString(resultsLabel)))
}
