/*
 * Shows the offers list screen in the affiliate theme. The screen gets a fragment-scoped view
 * model, the fragment's nav controller and a back action that toggles the host activity's drawer
 * menu instead of popping the back stack.
 */
package com.zalrolin.android.features.offers.offersList

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.ui.offers.OffersListScreen
import com.zalrolin.android.ui.offers.OffersListViewModel
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OffersListFragment : Hilt_OffersListFragment() {
    private val viewModel by viewModels<OffersListViewModel>()

    /**
     * The safe cast makes this do nothing when the fragment has no attached activity or its
     * activity is not a ZalrolinDrawerActivity.
     */
    private fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            OffersListScreen(
                viewModel = viewModel,
                navController = findNavController(),
                onBackPressed = ::toggleNavDrawer
            )
        }
    }

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is recreated, for example on return from the back stack,
        // while the same view model instance survives.
        viewModel.setLoading()
    }
    // endregion
}
