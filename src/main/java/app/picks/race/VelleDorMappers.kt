/*
 * Converts a VelleDor record into a BRIS PickEntity for the given race key, keeping pick numbers
 * in order and using the first three picks' comments as top, second and third comments.
 */
package app.picks.race

import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.android.data.models.races.picks.PickType
import com.zalrolin.android.utilities.empty

fun VelleDor.toPickEntity(raceKey: String): PickEntity? {
    val picksList = picks.map { it.pickNumber }
    val pickId = PickEntity.buildPickId(raceKey, PickType.BRIS)
    // A blank raceKey makes buildPickId return an empty ID, so no entity is produced.
    if (pickId.isBlank()) {
        return null
    }
    return PickEntity(
        id = pickId,
        raceKey = raceKey,
        pickType = PickType.BRIS,
        picks = picksList,
        raceComment = raceComment,
        introComment = introComment,
        topPickComment = picks.getOrNull(0)?.pickComment ?: String.empty(),
        secondPickComment = picks.getOrNull(1)?.pickComment ?: String.empty(),
        thirdPickComment = picks.getOrNull(2)?.pickComment ?: String.empty()
    )
}
