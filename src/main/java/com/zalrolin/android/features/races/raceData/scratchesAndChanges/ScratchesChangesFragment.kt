/*
 * Shows a themed composable screen backed by a view model from viewModels() and gives it a fixed
 * screen name.
 */
package com.zalrolin.android.features.races.raceData.scratchesAndChanges

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesScreen
import com.zalrolin.android.ui.races.program.scrchanges.ScratchesAndChangesViewModel
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class ScratchesChangesFragment : Hilt_ScratchesChangesFragment() {

    override val screenName: String = "Scratches and Changes Screen"

    private val viewModel: ScratchesAndChangesViewModel by viewModels()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            // The trailing lambda is the screen's back action: it pops this fragment's navigation
            // back stack and returns to the previous destination.
            ScratchesAndChangesScreen(viewModel = viewModel) {
                findNavController().popBackStack()
            }
        }
    }
}
