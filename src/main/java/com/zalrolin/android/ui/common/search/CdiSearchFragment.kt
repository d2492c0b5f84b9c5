/*
 * Hosts the CDI search screen in a fragment, feeding queries to SearchScreenViewModel and
 * navigating when a result row is chosen. Queries come from the view model's queryFlow, are
 * debounced for 400 ms and passed back through updateSearchString while the view lifecycle is
 * active. A selected row first triggers openTracks and is then dispatched by type. A CompleteTrack
 * opens the program screen. A FavoriteItemWithRaces is handed to the previous back stack entry
 * through its saved state, and this fragment then pops itself.
 */
package com.zalrolin.android.ui.common.search

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import ui.theme.affiliate.AffiliateTheme

import com.zalrolin.android.R
import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.models.races.CompleteTrack
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.features.brinezo.BrineZoFragmentArgs

import kotlinx.coroutines.flow.debounce

class CdiSearchFragment : CdiSearchFragmentBase() {

    private val viewModel by viewModels<SearchScreenViewModel>()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            CdiSearchScreen(
                viewModel = viewModel,
                navController = findNavController(),
                onRowSelected = { item ->
                    viewModel.openTracks()
                    handleSelectedItem(item)
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.queryFlow.debounce(timeoutMillis = 400)
            .asLiveData()
            .observe(viewLifecycleOwner) { query ->
                viewModel.updateSearchString(query)
            }
    }

    private fun handleSelectedItem(selectedItem: Marker) {
        // Items of any other Marker type fall through without any navigation.
        when (selectedItem) {
            is CompleteTrack -> navigateToProgram(selectedTrack = selectedItem)

            is FavoriteItemWithRaces -> navigateToBrineZo(selectedItem = selectedItem)
        }
    }

    private fun navigateToProgram(selectedTrack: CompleteTrack) {
        // Track ids are the lowercased brisCode, so a code "ABC" becomes "abc".
        val abbreviation = selectedTrack.track.brisCode.lowercase()
        val trackType = selectedTrack.track.type
        // Falls back to race 1 when the track has no upcoming race.
        val raceNumber = selectedTrack.nextRace?.raceNumber ?: 1
        val args = ProgramFragmentArgs(
            trackId = abbreviation,
            trackType = trackType,
            raceId = raceNumber,
            trackName = selectedTrack.track.name
        )

        // Popping up to and including the program graph removes any existing program surface, so
        // navigating leaves only the new one on the back stack.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.program_surface_graph, inclusive = true).build()
        findNavController().navigate(R.id.action_program, args.toBundle(), navOptions)
    }

    private fun navigateToBrineZo(selectedItem: FavoriteItemWithRaces) {
        BrineZoFragmentArgs(
            stableItem = selectedItem.favoriteItem
        )
        // Hand the selected item to the previous back stack entry so it can show the correct data
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "stableItem",
            selectedItem.favoriteItem
        )

        // Return to the previous screen
        findNavController().popBackStack()
    }
}
