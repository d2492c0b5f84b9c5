package com.zalrolin.android.features.account.rewards

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.ui.rewards.RewardsScreen
import com.zalrolin.android.ui.rewards.RewardsViewModel
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RewardsFragment: Hilt_RewardsFragment()  {

    /**
     * Scoped to this fragment, so the view model survives configuration changes but is cleared
     * when the fragment is removed.
     */
    private val viewModel: RewardsViewModel by viewModels()
    override val screenName = "Rewards Screen"

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            RewardsScreen(
                viewModel = viewModel,
                navController = findNavController(),
                onBackClick = ::toggleNavDrawer)
        }
    }

    /**
     * The safe cast makes this a no-op when the hosting activity is not a
     * ZalrolinDrawerActivity, so the screen can be shown without a drawer.
     */
    private fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }
}
