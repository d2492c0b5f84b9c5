/*
 * Holds the picks section's UI flags and its two optional pick sources, and derives from which
 * sources are present both a picks type and a single model.
 */
package com.zalrolin.android.ui.picks

import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.PicksModel
import com.zalrolin.android.data.models.PicksType

data class PicksState(
    val isVisible: Boolean = false,
    val picksSelected: Boolean = false,
    val canSelectPicks: Boolean = false,
    val isExpanded: Boolean = false,
    val enableExpertBio: Boolean = false,
    val expertPicks: ExpertPicks? = null,
    val brisPicks: BrisPicksWithRunners? = null
) {
    val picksType: PicksType
        get() = when {
            expertPicks != null && brisPicks != null -> PicksType.All
            expertPicks != null -> PicksType.Expert
            brisPicks != null -> PicksType.Bris
            else -> PicksType.None
        }

    val picksModel: PicksModel?
        get() = expertPicks ?: brisPicks

    /**
     * True only with the quick-wager toggle off, expert picks alone (All gives false) and a
     * non-blank comment. A null expertPicks gives a null comment, which counts as blank.
     */
    fun shouldShowExpertBio(): Boolean {
        return !FeatureToggles.EXPERT_PICKS_QUICK_WAGER.enabled
                && picksType == PicksType.Expert
                && !expertPicks?.comment.isNullOrBlank()
    }

}
