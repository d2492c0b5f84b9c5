/*
 * Shows the carryovers Compose screen inside a Hilt entry-point fragment and turns quick-bet
 * states from the view model into navigation to a race program. ScreenContent draws the screen
 * under the affiliate theme, with both back callbacks popping the back stack. onViewCreated
 * observes the view model's quickBet stream and navigates only when a state sets
 * navigateToProgram.
 */
package com.zalrolin.android.features.carryovers

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.ui.carryovers.CarryoversViewModel
import com.zalrolin.android.ui.carryovers.CarryoversScreen
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.utilities.navigateToProgram
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class CarryoversFragment : Hilt_CarryoversFragment() {
    private val viewModel: CarryoversViewModel by viewModels()

    private fun navigateToProgram(program: ProgramActionState) {
        // Fills gaps with defaults: a null brisCode becomes an empty track id, a null track type
        // becomes Thoroughbred, and a null race number becomes race 1. Locale.ROOT keeps the
        // lowercasing the same whatever the device language.
        val programFragmentArgs = ProgramFragmentArgs(
            trackId = program.brisCode?.lowercase(Locale.ROOT).orEmpty(),
            trackType = program.trackType ?: TrackType.Thoroughbred,
            raceId = program.raceNumber ?: 1,
            trackName = program.trackName.orEmpty(),
            quickbetdata = program.quickBet
        )
        findNavController().navigateToProgram(programFragmentArgs)
    }

    /**
     * Does nothing when the host activity is not a ZalrolinDrawerActivity.
     */
    private fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            CarryoversScreen(
                viewModel,
                onBackPressed = { findNavController().popBackStack() },
                onBackClick = { findNavController().popBackStack() }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so no navigation
        // is attempted after that view is destroyed.
        viewModel.quickBet
            .asLiveData()
            .observe(viewLifecycleOwner) { program ->
                if (program.navigateToProgram) {
                    navigateToProgram(program)
                }
            }
    }
}
