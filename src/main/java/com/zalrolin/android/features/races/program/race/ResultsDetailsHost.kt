/*
 * Hosts the race results detail screen in a ComposeView, wrapping the inner host in AffiliateTheme
 * with false and passing the state, fragment and view through.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import m8.RaceResultsDetailState
import ui.theme.affiliate.AffiliateTheme

internal class ResultsDetailsHost(
    private val state: RaceResultsDetailState,
    private val fragment: RaceFragment,
    private val view: ComposeView
) {
    @Composable
    operator fun invoke() {
            AffiliateTheme(false) { ResultsDetailsHostInner(state, fragment, view)() }
    }
}
