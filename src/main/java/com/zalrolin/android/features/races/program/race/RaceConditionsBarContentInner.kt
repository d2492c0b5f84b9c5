package com.zalrolin.android.features.races.program.race

import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import com.zalrolin.android.data.models.races.RaceConditions
import com.zalrolin.android.ui.common.RaceConditionsState
import com.zalrolin.android.ui.common.raceConditionsRow

/**
 * Builds the conditions row from the race conditions and wires its details callback to the view
 * model.
 */
internal class RaceConditionsBarContentInner(
    private val conditions: RaceConditions,
    private val fragment: RaceFragment
) : (h_2, Int) -> Unit {
    override fun invoke(composer: h_2, changed: Int) {
        // Same skip rule as the outer content: the body is skipped only when nothing changed and
        // skipping is allowed.
        if ((changed and 3) != 2 || !composer.r()) {
            if (j_2.J()) {
                j_2.S(
                    -909833862,
                    changed,
                    -1,
                    "com.zalrolin.android.features.races.program.race.RaceFragment.updateRaceConditionsBar.<anonymous>.<anonymous>.<anonymous> (RaceFragment.kt:421)"
                )
            }
            val state = RaceConditionsState(conditions)
            // Read on every recomposition so that a new view model is detected by the change check
            // below.
            val viewModel = fragment.viewModel
            // The callback is remembered and only rebuilt when the view model changes
            composer.R(1932092643)
            val viewModelChanged = composer.k(viewModel)
            var onLoadDetails = composer.f()
            // A fresh callback is stored when the view model differs or when nothing has been
            // remembered yet.
            if (viewModelChanged || onLoadDetails == h_2.a.a()) {
                onLoadDetails = RaceFragmentLoadDetails(viewModel)
                composer.I(onLoadDetails)
            }
            // Closes the group opened above; every start must be matched before the row is
            // emitted.
            composer.H()
            @Suppress("UNCHECKED_CAST")
            raceConditionsRow(state, true, 0L, false, 0L, null, onLoadDetails as () -> Unit, composer, 48, 60)
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.z()
        }
    }
}
