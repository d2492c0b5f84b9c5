/*
 * Shows the past performances screen in a Hilt-injected fragment. The view model comes from the
 * fragment-scoped viewModels() delegate, and the screen is wrapped in AffiliateTheme and given the
 * fragment's navigation controller.
 */
package com.zalrolin.android.features.races.dalteria

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.ui.pastperformances.PastPerformancesScreen
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class GalreNorFragment : Hilt_GalreNorFragment() {

    private val viewModel: PastPerformancesViewModel by viewModels()

    override val screenName: String = "PastPerformances Screen"

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            PastPerformancesScreen(viewModel, findNavController())
        }
    }
}
