package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import com.zalrolin.android.data.models.races.RaceConditions
import ui.theme.affiliate.AffiliateTheme

/**
 * Wraps the race conditions row in the affiliate theme for the conditions bar.
 */
internal class RaceConditionsBarContent(
    private val conditions: RaceConditions,
    private val fragment: RaceFragment
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // Skips the body only when the changed bits say nothing changed and the composer allows
        // skipping; otherwise it recomposes.
        if ((changed and 3) != 2 || !composer.r()) {
            // Trace markers run only while composition tracing is enabled, and each start is
            // paired with the end below.
            if (j_2.J()) {
                j_2.S(
                    -1481456016,
                    changed,
                    -1,
                    "com.zalrolin.android.features.races.program.race.RaceFragment.updateRaceConditionsBar.<anonymous>.<anonymous> (RaceFragment.kt:420)"
                )
            }
            // The key passed here must match the key the inner content uses when it starts its own
            // trace.
            AffiliateTheme(false, b_2.e(-909833862, true, RaceConditionsBarContentInner(conditions, fragment), composer, 54), composer, 48, 1)
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.z()
        }
    }
}
