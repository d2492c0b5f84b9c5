/*
 * Wraps the race conditions bar in AffiliateTheme, passing false, and renders the inner content
 * built from the same conditions and fragment.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.Composable
import com.zalrolin.android.data.models.races.RaceConditions
import ui.theme.affiliate.AffiliateTheme

internal class RaceConditionsBarContent(
    private val conditions: RaceConditions,
    private val fragment: RaceFragment
) {
    @Composable
    operator fun invoke() {
            AffiliateTheme(false) { RaceConditionsBarContentInner(conditions, fragment)() }
    }
}
