package com.zalrolin.android.features.races.program.race

import app.analytics.AnalyticsEvent
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.features.races.program.ProgramFragmentDirections
import com.zalrolin.android.ui.races.raceresults.RaceResultsDetailsScreen
import m8.RaceResultsDetailState

/**
 * Renders the results details screen and wires the add-to-stable and result charts actions.
 */
internal class ResultsDetailsHostInner(
    private val state: RaceResultsDetailState,
    private val fragment: RaceFragment,
    private val view: ComposeView
) : (h_2, Int) -> Unit {

    // Tracks the add-to-stable click and opens the add-to-stable screen for the item
    private fun openAddToStable(stableItem: IFavoriteItem) {
        val eventManager = fragment.eventManager
        val type = stableItem.type
        // The label is read from the view's resources when the click happens, not when the
        // callback is built.
        val label = view.resources.getString(2132018693)
        eventManager.logEvent(AnalyticsEvent.BrineZoAdd(type, label))
        // Navigation runs after tracking, so the event is recorded even if navigating fails.
        fragment.findNavController()
            .navigate(ProgramFragmentDirections.actionProgramFragmentToAddToStableFragment(stableItem))
    }

    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 3) != 2 || !composer.r()) {
            if (j_2.J()) {
                j_2.S(
                    -740356640,
                    changed,
                    -1,
                    "com.zalrolin.android.features.races.program.race.RaceFragment.updateResults.<anonymous>.<anonymous>.<anonymous> (RaceFragment.kt:445)"
                )
            }
            // Callbacks are remembered and only rebuilt when their captured inputs change
            composer.R(-1541559272)
            // Both inputs are always checked, with no short circuit, so the composer records each
            // one on every pass.
            val inputsChanged = composer.k(fragment) or composer.k(view)
            var onAddToStable = composer.f()
            if (inputsChanged || onAddToStable == h_2.a.a()) {
                // The lambda captures this holder, so it is rebuilt whenever the fragment or view
                // changes.
                onAddToStable = { item: IFavoriteItem -> openAddToStable(item) }
                composer.I(onAddToStable)
            }
            composer.H()
            val viewModel = fragment.viewModel
            // A separate group keeps the charts callback's remembered slot apart from the stable
            // callback's.
            composer.R(-1541546763)
            val viewModelChanged = composer.k(viewModel)
            var onResultChartsClick = composer.f()
            if (viewModelChanged || onResultChartsClick == h_2.a.a()) {
                onResultChartsClick = RaceFragmentResultChartsClick(viewModel)
                composer.I(onResultChartsClick)
            }
            composer.H()
            // The remembered slots hold untyped values, so they are cast back to the callback
            // types the screen expects.
            @Suppress("UNCHECKED_CAST")
            RaceResultsDetailsScreen(
                null,
                state,
                null,
                null,
                null,
                onAddToStable as (IFavoriteItem) -> Unit,
                null,
                onResultChartsClick as () -> Unit,
                null,
                null,
                composer,
                0,
                861
            )
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.z()
        }
    }
}
