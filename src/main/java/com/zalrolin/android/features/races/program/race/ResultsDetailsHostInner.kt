/*
 * Shows the race results detail screen and wires up its two actions. Choosing a favourite logs an
 * add event with the item's type and a label from the ComposeView's resources. It then navigates
 * from the program screen to the add-to-stable screen with that item. A charts click goes to the
 * fragment's view model through RaceFragmentResultChartsClick.
 */
package com.zalrolin.android.features.races.program.race

import app.analytics.AnalyticsEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.features.races.program.ProgramFragmentDirections
import com.zalrolin.android.ui.races.raceresults.RaceResultsDetailsScreen
import m8.RaceResultsDetailState

internal class ResultsDetailsHostInner(
    private val state: RaceResultsDetailState,
    private val fragment: RaceFragment,
    private val view: ComposeView
) {

    // Tracks the add-to-stable click and opens the add-to-stable screen for the item
    private fun openAddToStable(stableItem: IFavoriteItem) {
        val eventManager = fragment.eventManager
        val type = stableItem.type
        // The label is read from the view's resources, so it follows the view's current
        // configuration.
        val label = view.resources.getString(2132018693)
        eventManager.logEvent(AnalyticsEvent.BrineZoAdd(type, label))
        // The event is logged before navigation, so it is recorded even if navigate throws.
        fragment.findNavController()
            .navigate(ProgramFragmentDirections.actionProgramFragmentToAddToStableFragment(stableItem))
    }

    @Composable
    operator fun invoke() {
            // Callbacks are remembered and only rebuilt when their captured inputs change
            val onAddToStable = remember(fragment, view) {
                { item: IFavoriteItem -> openAddToStable(item) }
            }
            val viewModel = fragment.viewModel
            // Keyed on the view model alone, so the same callback is kept across recompositions
            // until the view model changes.
            val onResultChartsClick = remember(viewModel) { RaceFragmentResultChartsClick(viewModel) }
            RaceResultsDetailsScreen(
                raceResultsDetailState = state,
                onFavoriteSelected = onAddToStable,
                onChartsClick = onResultChartsClick
            )
    }
}
