package com.zalrolin.android.features.about

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.ui.common.InsetScreen
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class TermsConditionsFragment : Hilt_TermsConditionsFragment() {

    private val viewModel: TermsConditionsViewModel by viewModels()

    fun onNavIconClicked() {
        // The back arrow pops this screen; without it the nav icon opens the drawer instead, and
        // does nothing if the host is not a ZalrolinDrawerActivity.
        if (viewModel.uiState.value.showBackArrow) {
            findNavController().popBackStack()
        } else {
            (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
        }
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            InsetScreen {
                // The fragment's own viewModel is passed so the screen and the nav icon read the
                // same uiState.
                TermsConditionsScreen(viewModel = viewModel, ::onNavIconClicked)
            }
        }
    }
}
