/*
 * Holds one picks model and exposes it through typed views.
 */
package state

import com.zalrolin.android.data.models.BrisPicksWithRunners
import com.zalrolin.android.data.models.ExpertPicks
import com.zalrolin.android.data.models.PicksModel

/**
 * The picks detail sheet: the race's expert or BRIS picks, whether a bet can be placed on them,
 * and the load's progress or failure.
 */
data class PicksDetailState(
    val isLoading: Boolean = false,
    val picksModel: PicksModel? = null,
    val canPlaceWager: Boolean = false,
    val error: Throwable? = null
) {
    /**
     * Safe cast: null when picksModel is null or is not ExpertPicks.
     */
    val expertPicks: ExpertPicks?
        get() = picksModel as? ExpertPicks

    /**
     * Likewise null unless picksModel is BrisPicksWithRunners.
     */
    val brisPicks: BrisPicksWithRunners?
        get() = picksModel as? BrisPicksWithRunners
}
