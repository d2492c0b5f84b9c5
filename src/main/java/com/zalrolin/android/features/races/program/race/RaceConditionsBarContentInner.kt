/*
 * Renders a row for the race conditions and makes its click ask the fragment's view model to load
 * details.
 */
package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.ui.common.RaceConditionsRow
import com.zalrolin.android.ui.common.RaceConditionsState

internal class RaceConditionsBarContentInner(
    private val conditions: RaceConditions,
    private val fragment: RaceFragment
) {
    @Composable
    operator fun invoke() {
            // The state is not remembered, so each recomposition builds a new one from the current
            // conditions.
            val state = RaceConditionsState(conditions)
            val viewModel = fragment.viewModel
            // The callback is remembered and only rebuilt when the view model changes
            val onLoadDetails = remember(viewModel) { RaceFragmentLoadDetails(viewModel) }
            // The true flag is passed to RaceConditionsRow as it stands.
            RaceConditionsRow(state, true, onClick = onLoadDetails)
    }
}
