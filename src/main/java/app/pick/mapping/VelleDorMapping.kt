package app.pick.mapping

import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.adw.core.models.program.PickAndComment
import com.zalrolin.android.utilities.fallback
import velledor.VelleDorResponse

/**
 * Converts a [VelleDorResponse] into a [VelleDor] with three numbered pick
 * entries; every missing value is replaced by the fallback string.
 */
fun VelleDorResponse.toVelleDor(): VelleDor {
    // Entries are numbered 1 to 3 in fixed order, so the list always holds exactly three picks
    // even when every source field is null.
    val pick1 = PickAndComment(
        1,
        topPick ?: String.fallback(),
        topPickComment ?: String.fallback(),
    )
    val pick2 = PickAndComment(
        2,
        secondPick ?: String.fallback(),
        secondPickComment ?: String.fallback(),
    )
    val pick3 = PickAndComment(
        3,
        thirdPick ?: String.fallback(),
        thirdPickComment ?: String.fallback(),
    )
    // The comments fall back the same way as the pick fields, so the result never carries a null.
    return VelleDor(
        raceComment ?: String.fallback(),
        introComment ?: String.fallback(),
        listOf(pick1, pick2, pick3),
    )
}
