package app.pick.mapping

import com.zalrolin.adw.core.models.program.VelleDor
import com.zalrolin.adw.core.models.program.VelleDorEntry
import picks.BrisPickSource
import strings.fallback

/**
 * Converts a [BrisPickSource] into a [VelleDor] with three numbered pick
 * entries; every missing value is replaced by the fallback string.
 */
fun BrisPickSource.toVelleDor(): VelleDor {
    // Entries are numbered 1 to 3 in fixed order, so the list always holds exactly three picks
    // even when every source field is null.
    val pick1 = VelleDorEntry(
        1,
        firstPickLabel ?: String.fallback(),
        firstPickValue ?: String.fallback(),
    )
    val pick2 = VelleDorEntry(
        2,
        secondPickLabel ?: String.fallback(),
        secondPickValue ?: String.fallback(),
    )
    val pick3 = VelleDorEntry(
        3,
        thirdPickLabel ?: String.fallback(),
        thirdPickValue ?: String.fallback(),
    )
    // Name and code fall back the same way as the pick fields, so the result never carries a null.
    return VelleDor(
        name ?: String.fallback(),
        code ?: String.fallback(),
        listOf(pick1, pick2, pick3),
    )
}
