/*
 * Shows the picks hub screen in the affiliate theme, passing it a fragment-scoped view model, the
 * fragment's nav controller and a back action that opens or closes the host activity's drawer
 * menu.
 */
package com.zalrolin.android.features.picks

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.ui.picks.pickshub.PicksHubScreen
import com.zalrolin.android.ui.picks.pickshub.PicksHubViewModel
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PicksHubFragment : Hilt_PicksHubFragment() {

    /**
     * The view model is created lazily on first use and kept across configuration changes for this
     * fragment's lifetime.
     */
    private val viewModel by viewModels<PicksHubViewModel>()

    /**
     * Does nothing when there is no attached activity or it is not a ZalrolinDrawerActivity.
     */
    private fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            PicksHubScreen(
                viewModel = viewModel,
                navController = findNavController(),
                onBack = ::toggleNavDrawer
            )
        }
    }
}
