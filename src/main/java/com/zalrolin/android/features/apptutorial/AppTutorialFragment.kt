/*
 * Shows the app tutorial's Compose screen in a Hilt-injected fragment, wrapped in the affiliate
 * theme. The screen gets the fragment's view model, its navigation controller, and a callback that
 * asks the host activity to toggle its drawer.
 */
package com.zalrolin.android.features.apptutorial

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.ui.apptutorial.AppTutorialScreen
import com.zalrolin.android.ui.apptutorial.AppTutorialViewModel
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppTutorialFragment: Hilt_AppTutorialFragment() {
    /**
     * viewModels() scopes this view model to the fragment, so it survives configuration changes
     * and is cleared when the fragment is removed.
     */
    private val viewModel: AppTutorialViewModel by viewModels()

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            AppTutorialScreen(
                viewModel,
                findNavController(),
                ::toggleNavDrawer
            )
        }
    }

    /**
     * Without a ZalrolinDrawerActivity host, the safe cast makes a drawer request do nothing
     * instead of crashing.
     */
    private fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }
}
