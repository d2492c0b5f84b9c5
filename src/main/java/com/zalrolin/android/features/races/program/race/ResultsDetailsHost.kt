package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.platform.ComposeView
import m8.RaceResultsDetailState
import ui.theme.affiliate.AffiliateTheme

/**
 * Themed host for the race results details screen shown in the compose view.
 */
internal class ResultsDetailsHost(
    private val state: RaceResultsDetailState,
    private val fragment: RaceFragment,
    private val view: ComposeView
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 3) != 2 || !composer.r()) {
            if (j_2.J()) {
                j_2.S(
                    -521957290,
                    changed,
                    -1,
                    "com.zalrolin.android.features.races.program.race.RaceFragment.updateResults.<anonymous>.<anonymous> (RaceFragment.kt:444)"
                )
            }
            // The key passed here must match the key the inner content uses when it starts its own
            // trace.
            AffiliateTheme(false, b_2.e(-740356640, true, ResultsDetailsHostInner(state, fragment, view), composer, 54), composer, 48, 1)
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.z()
        }
    }
}
