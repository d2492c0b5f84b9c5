/*
 * Hosts the Compose home screen inside a fragment. It wires the drawer toggle and replay playback
 * into HomeScreen as callbacks, and clears the view model's login result when the view is
 * destroyed.
 */
package com.zalrolin.android.features.homepage

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.video.StreamType
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.homescreen.HomeScreen
import com.zalrolin.android.ui.homescreen.HomeScreenViewModel
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class HomeScreenFragment : ComposableFragment() {

    private val viewModel: HomeScreenViewModel by viewModels()

    /**
     * Does nothing when the host activity is not a ZalrolinDrawerActivity.
     */
    private fun toggleNavDrawer() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            HomeScreen(
                viewModel = viewModel,
                navController = findNavController(),
                onMenuClicked = ::toggleNavDrawer,
                onPlayReplay = ::openVideoDialog
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment-scoped view model outlives the view, so its login result is reset with null
        // on each view teardown.
        viewModel.onLoginResult(null)
    }

    fun openVideoDialog(videoUrl: String) {
        // Shows a new dialog only when no fragment is tagged, or the tagged one is not a
        // VideoDialogFragment; if a dialog already exists, this call does nothing and its videoUrl
        // is ignored.
        childFragmentManager
            .findFragmentByTag(VideoDialogFragment.TAG)
            ?.run { this as? VideoDialogFragment }
            ?: VideoDialogFragment
                .newInstance(VideoDialogData(videoUrl, StreamType.REPLAY))
                .show(childFragmentManager, VideoDialogFragment.TAG)
    }
}
