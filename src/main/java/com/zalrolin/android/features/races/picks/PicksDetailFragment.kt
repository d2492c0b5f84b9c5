/*
 * Hosts the picks detail Compose screen in a fragment and turns view-model state into navigation
 * side effects. Video state emissions can open a video dialog, when consume() returns true, and
 * can start login, whose closing is reported back to the view model. Each picks detail emission is
 * stored in the previous screen's saved state, and then this fragment pops itself.
 */
package com.zalrolin.android.features.races.picks

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.R
import com.zalrolin.android.data.models.PicksDetailResponse
import com.zalrolin.android.features.login.LoginActivity
import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.picks.PicksDetailScreen
import com.zalrolin.android.ui.picks.PicksDetailViewModel
import ui.theme.affiliate.AffiliateTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PicksDetailFragment : Hilt_PicksDetailFragment() {

    private val viewModel: PicksDetailViewModel by viewModels()

    /**
     * Registered as a property initializer so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result is ignored, so both success and cancel notify the view model.
            viewModel.onActivityClosed()
        }

    @Composable
    override fun ScreenContent() {
        AffiliateTheme {
            PicksDetailScreen(
                viewModel = viewModel,
                onDismiss = ::popBack,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.watchVideoState.asLiveData().observe(viewLifecycleOwner) { videoState ->
            if (videoState.showVideo.consume() == true) {
                videoState.data?.let { openVideo(it) }
            }

            // showLogin is read without consuming, so every emission where it is true launches
            // login.
            if (videoState.showLogin) {
                activityResultLauncher.launch(LoginActivity.newIntent(requireContext()))
            }
        }

        viewModel.picksDetail.observe(viewLifecycleOwner) {
            onBetClick(it.peek())
        }
    }

    // Hands the selected picks back to the previous screen before leaving.
    private fun onBetClick(betData: PicksDetailResponse) {
        // With no previous entry nothing is stored, but popBack() still runs; the key must match
        // the reader's key.
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "fromPicksDetailResponse",
            betData
        )
        popBack()
    }

    private fun openVideo(videoData: VideoDialogData) {
        VideoDialogFragment
            .newInstance(videoData)
            .apply {
                setOnCloseListener {
                    viewModel.onVideoClose()
                }
                setVideoPlayErrorMessage(R.string.common_video_dialog_error)
            }
            .show(childFragmentManager, "expert_card_detail_watch_video")
    }

    fun popBack() {
        findNavController().popBackStack()
    }
}
