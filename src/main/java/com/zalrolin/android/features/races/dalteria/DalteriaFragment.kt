/*
 * Hosts the Dalteria screen in a fragment: it draws the composable screen inside the affiliate
 * theme with this fragment's nav controller, and opens the replay video dialog when the view
 * model's replay state asks for it. The state is watched on the view lifecycle. A dialog already
 * present under the tag is reused instead of shown twice, and both paths report closing back to
 * the view model.
 */
package com.zalrolin.android.features.races.dalteria

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.zalrolin.android.features.video.VideoDialogFragment
import com.zalrolin.android.ui.races.dalteria.DalteriaScreen
import dagger.hilt.android.AndroidEntryPoint
import ui.theme.affiliate.AffiliateTheme

@AndroidEntryPoint
class DalteriaFragment : Hilt_DalteriaFragment() {
  private val viewModel: DalteriaViewModel by viewModels()

  @Composable
  override fun ScreenContent() {
    AffiliateTheme {
      DalteriaScreen(
        viewModel = viewModel,
        navController = findNavController()
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing with viewLifecycleOwner starts delivery after the view exists and stops it when
    // the view is destroyed, so the fragment manager is touched only while a view is alive.
    viewModel.replayVideoState.asLiveData().observe(viewLifecycleOwner) {
      // A state that is visible but still loading does nothing, and so does a hidden one.
      if (it.isVisible && !it.isLoading) {
        val videoDialogData = it.videoData
        val shownDialog =
          childFragmentManager.findFragmentByTag(VideoDialogFragment.TAG) as? VideoDialogFragment
        if (shownDialog != null) {
          // A dialog restored after recreation keeps showing; only its close callback is set again.
          shownDialog.onClose = { viewModel.onVideoClosed() }
        } else if (videoDialogData != null) {
          val videoFragment = VideoDialogFragment.newInstance(videoDialogData).apply {
            onClose = { viewModel.onVideoClosed() }
          }
          // Showing under this tag lets the lookup above find the dialog on later emissions or
          // after recreation.
          videoFragment.show(childFragmentManager, VideoDialogFragment.TAG)
        }
      }
    }
  }
}
