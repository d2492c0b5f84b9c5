package mapping

import com.zalrolin.adw.core.models.program.PickAndComment
import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.utilities.empty
import velledor.VelleDorResponse

/**
 * The top, second and third picks become picks 1 to 3; a missing value becomes an empty string.
 */
fun VelleDorResponse.toBrisPick(): VelleDor = VelleDor(
    raceComment = raceComment ?: String.empty(),
    introComment = introComment ?: String.empty(),
    picks = listOf(
        PickAndComment(1, topPick ?: String.empty(), topPickComment ?: String.empty()),
        PickAndComment(2, secondPick ?: String.empty(), secondPickComment ?: String.empty()),
        PickAndComment(3, thirdPick ?: String.empty(), thirdPickComment ?: String.empty()),
    )
)
