/*
 * Hosts the EvtaVio Compose screen in a fragment and turns view-model state streams into
 * navigation, video dialogs and an in-app review request. ScreenContent builds the themed screen
 * and routes its drawer and overflow clicks back to fragment methods. onViewCreated initializes
 * the view model, then observes wager actions, video state and program state, and launches the
 * review request. The host activity must implement LocationProvider and InAppReviewProvider, or an
 * IllegalStateException is thrown.
 */
package com.zalrolin.android.features.evtavio

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.TrackType
import com.zalrolin.android.features.InAppReviewProvider
import com.zalrolin.android.features.LocationProvider
import com.zalrolin.android.features.ZalrolinDrawerActivity
import com.zalrolin.android.features.races.program.ProgramFragmentArgs
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.common.state.ProgramActionState
import com.zalrolin.android.ui.evtavio.EvtaVioScreen
import com.zalrolin.android.ui.evtavio.EvtaVioViewModel
import com.zalrolin.android.ui.evtavio.WagerActions
import com.zalrolin.android.utilities.navigateToProgram
import com.zalrolin.android.utilities.navigateToRaces
import com.zalrolin.android.utilities.reloadCurrentDestination
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class EvtaVioFragment : Hilt_EvtaVioFragment() {
    override val screenName = "EvtaVio"
    private val viewModel by viewModels<EvtaVioViewModel>()

    @Composable
    override fun ScreenContent() {
        // This runs on every composition, so a host without LocationProvider fails as soon as the
        // content is first composed.
        val locationProvider =
            activity as? LocationProvider
                ?: throw IllegalStateException("Activities showing EvtaVioFragment must implement the LocationProvider interface")

        AffiliateTheme {
            EvtaVioScreen(
                viewModel = viewModel,
                locationProvider = locationProvider,
                onDrawerIconClick = ::onNavDrawerIconClick,
                onPageChange = ::onOverFlowItemClick
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs on each view creation, so returning from the back stack calls this
        // again.
        viewModel.onViewInitialized()

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked when it is recreated. Null actions are skipped.
        viewModel.wagerActions.asLiveData().observe(viewLifecycleOwner) { wagerActions ->
            wagerActions?.let { action ->
                onAction(action)
            }
        }

        // A dialog opens only when launchVideo is set and videoData is non-null.
        viewModel.videoState.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.launchVideo) state.videoData?.let {
                openVideo(it)
            }
        }

        // Program state changes that leave navigateToProgram false are ignored.
        viewModel.programState.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state.navigateToProgram) {
                navigateToProgram(state)
            }
        }

        val provider =
            activity as? InAppReviewProvider
                ?: throw IllegalStateException("Activities showing EvtaVioFragment must implement the InAppReviewProvider interface")
        // This uses the fragment's lifecycleScope rather than the view's, so the request outlives
        // view recreation and is cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.requestInAppReview(provider)
        }
    }

    private fun navigateToProgram(state: ProgramActionState) {
        // Missing fields fall back to an empty track id and name, Thoroughbred and race 1. The
        // track code is lowercased, for example "ABC" becomes "abc".
        findNavController().navigateToProgram(
            ProgramFragmentArgs(
                trackId = state.brisCode?.lowercase() ?: "",
                trackType = state.trackType ?: TrackType.Thoroughbred,
                raceId = state.raceNumber ?: 1,
                trackName = state.trackName ?: "",
                quickbetdata = state.quickBet
            )
        )
    }

    private fun onAction(action: WagerActions) {
        // Only BET_NOW (open races) and ACCOUNT_HISTORY (reload this destination) have an effect.
        when (action) {
            WagerActions.BET_NOW -> {
                findNavController().navigateToRaces()
            }
            WagerActions.ACCOUNT_HISTORY -> {
                findNavController().reloadCurrentDestination()
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Nothing happens when the host is not a ZalrolinDrawerActivity.
     */
    internal fun onNavDrawerIconClick() {
        (activity as? ZalrolinDrawerActivity)?.toggleDrawerMenu()
    }

    /**
     * Only the refresh item is handled, and other resource ids are ignored.
     */
    internal fun onOverFlowItemClick(@StringRes itemResId: Int) {
        when (itemResId) {
            R.string.general_refresh_content -> {
                findNavController().reloadCurrentDestination()
            }
        }
    }

    private fun openVideo(videoData: VideoDialogData) {
        VideoDialogFragment.newInstance(videoData).apply {
            // The view model is told when the dialog closes.
            setOnCloseListener { viewModel.onVideoClose() }
        }.show(childFragmentManager, "Video")
    }

    companion object
}
