/*
 * Hosts the race details Compose screen in a Hilt-injected fragment and turns the view model's
 * back signal into navigation. The same view model instance is passed to the screen and watched by
 * the fragment, so both use the same state.
 */
package com.zalrolin.android.features.races.raceData.details

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.ui.races.program.racedetails.RaceDetailsScreen
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RaceDetailsFragment : Hilt_RaceDetailsFragment() {
    private val viewModel: RaceDetailsViewModel by viewModels()

    override val screenName = "Race Details Screen"

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            RaceDetailsScreen(
                viewModel
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Only a true emission pops the back stack; a false one does nothing.
        viewModel.onBackAction.asLiveData().observe(viewLifecycleOwner) {
            if (it) {
                findNavController().navigateUp()
            }
        }
    }
}
