/*
 * Plays a stream in a full-screen dialog whose arguments carry the URL, stream type, title and
 * subtitle. After the view is created, it hands the stream to VideoViewModel and renders each
 * emitted VideoState. Each state can load the player, show a no-video or error snackbar, open
 * login, or dismiss the dialog. Stop, dismiss and view teardown all run the same cleanup, and
 * dismissal then fires onClose.
 */
package com.zalrolin.android.features.video

import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.google.android.material.snackbar.Snackbar
import com.zalrolin.android.R
import com.zalrolin.android.features.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.VideoViewBinding

@AndroidEntryPoint
class VideoDialogFragment : Hilt_VideoDialogFragment() {

    companion object {
        /**
         * Packs the data into the arguments bundle, which the getter properties below read back,
         * so the values outlive fragment recreation.
         */
        fun newInstance(data: VideoDialogData): VideoDialogFragment = VideoDialogFragment().apply {
            arguments = bundleOf(
                STREAM_URL to data.streamUrl,
                STREAM_TYPE to data.streamType,
                VIDEO_TITLE to data.title,
                VIDEO_SUBTITLE to data.subTitle
            )
        }

        val TAG: String = VideoDialogFragment::class.java.simpleName

        private const val STREAM_URL = "stream_url"
        private const val STREAM_TYPE = "stream_type"
        private const val VIDEO_TITLE = "video_title"
        private const val VIDEO_SUBTITLE = "video_subtitle"
    }

    /**
     * Invoked after cleanup on every dismissal; setOnCloseListener assigns this same property.
     */
    var onClose: (() -> Unit)? = null

    private var viewBinding: VideoViewBinding? = null

    /**
     * Throws until onCreateView has assigned the binding.
     */
    private val views: VideoViewBinding
        get() = viewBinding
            ?: throw IllegalAccessException("Cannot access view binding for VideoDialogFragment. view has not been created yet, or has already been destroyed")

    private val videoViewModel: VideoViewModel by viewModels()

    private val streamUrl: String?
        get() = arguments?.getString(STREAM_URL)

    /**
     * Falls back to REPLAY when the argument is missing or is not a StreamType.
     */
    private val streamType: StreamType
        get() = arguments?.getSerializable(STREAM_TYPE) as? StreamType ?: StreamType.REPLAY

    private val title: String?
        get() = arguments?.getString(VIDEO_TITLE)

    private val subtitle: String?
        get() = arguments?.getString(VIDEO_SUBTITLE)

    /**
     * Read only once, when errorSnackbar is first built, so setVideoPlayErrorMessage has no effect
     * after that point.
     */
    @StringRes
    private var errorSnackbarMessage: Int = R.string.video_play_error_message_replay

    /**
     * Built on first use from views.root, so the view must exist. Its action dismisses the whole
     * dialog, which triggers the onDismiss cleanup.
     */
    private val errorSnackbar: Snackbar by lazy {
        Snackbar.make(views.root, errorSnackbarMessage, Snackbar.LENGTH_INDEFINITE).apply {
            setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
            setAction(R.string.close_snackbar_message) {
                this@VideoDialogFragment.dismiss()
            }
        }
    }

    private val noVideoSnackbar: Snackbar by lazy {
        Snackbar.make(views.root, getString(R.string.no_video_message), Snackbar.LENGTH_INDEFINITE).apply {
            setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)
            setAction(R.string.close_snackbar_message) {
                this@VideoDialogFragment.dismiss()
            }
        }
    }

    fun setOnCloseListener(block: () -> Unit) {
        onClose = block
    }

    fun setVideoPlayErrorMessage(errorMessage: Int) {
        errorSnackbarMessage = errorMessage
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AppCompatDialog(
        requireContext(),
        R.style.NewVideoAlertDialogTheme
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = VideoViewBinding.inflate(inflater, container, false)
        return views.root
    }

    override fun onDestroyView() {
        onClosingVideo()
        super.onDestroyView()
    }

    /**
     * Cleanup runs before onClose, so the listener sees the player already released and portrait
     * requested.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onClosingVideo()
        onClose?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * Shared teardown that can run more than once per close, for example from onStop and then from
     * onDismiss. Touching the lazy snackbars here creates them even if they were never shown.
     */
    private fun onClosingVideo() {
        views.videoView.stopAndReleasePlayer()
        errorSnackbar.dismiss()
        noVideoSnackbar.dismiss()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Leaving the foreground closes the video outright. Because state may already be saved, the
     * state-loss variant is used.
     */
    override fun onStop() {
        onClosingVideo()
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoViewModel.videoState.asLiveData().observe(viewLifecycleOwner) { videoState ->
            onVideoStateChanged(videoState!!)
        }

        views.videoView.apply {
            this.title = this@VideoDialogFragment.title
            this.subTitle = subtitle
            setOnCloseListener { dismissAllowingStateLoss() }
            // On a player failure the stream is released here and portrait is restored before the
            // exception goes to the view model.
            setPlaybackErrorListener { exception ->
                views.videoView.stopAndReleasePlayer()
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                videoViewModel.onVideoStopped(exception)
            }
        }

        // Starts playback at once; a null URL is passed on unchanged.
        videoViewModel.setStream(streamUrl, streamType, autoPlay = true, 0)
    }

    /**
     * Data wins over errors: an error is handled only when the state has no data. Orientation is
     * adjusted separately for any Playing state.
     */
    private fun onVideoStateChanged(state: VideoState) {
        if (state.hasData) {
            updatePlayer(state)
        } else if (state.hasError) {
            onVideoError(state.error!!)
        }

        if (state.playbackState is PlaybackState.Playing) {
            // Orientation changes only when the current configuration differs from the target. For
            // example, full screen while in portrait sets isFullScreen and requests the state's
            // orientation, while full screen already in landscape does nothing. A null
            // configuration always applies the change.
            val config = activity?.resources?.configuration
            if (state.playbackState.isFullscreen) {
                if (config == null || config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    views.videoView.isFullScreen = true
                    activity?.requestedOrientation = state.playbackState.orientation
                }
            } else {
                if (config == null || config.orientation != Configuration.ORIENTATION_PORTRAIT) {
                    views.videoView.isFullScreen = false
                    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }
    }

    /**
     * Playing loads the URL with autoplay, or does nothing if the URL is null. Any state other
     * than Playing or NoVideo stops the player and closes the dialog.
     */
    private fun updatePlayer(videoState: VideoState) {
        when (val playbackState = videoState.playbackState) {
            is PlaybackState.Playing -> videoState.videoUrl?.let { url ->
                views.videoView.loadStream(
                    url,
                    videoState.streamType,
                    true
                )
            }
            is PlaybackState.NoVideo -> {
                noVideoSnackbar.show()
            }
            else -> {
                views.videoView.stopAndReleasePlayer()
                dismiss()
            }
        }
    }


    /**
     * Login opens over the still-open dialog; a playback failure shows the indefinite snackbar
     * whose action closes it.
     */
    private fun onVideoError(error: VideoException) {
        when (error.reason) {
            VideoError.NOT_AUTHORIZED -> {
                // start login activity
                startActivity(
                    LoginActivity.newIntent(requireContext())
                )
            }
            VideoError.PLAYBACK_ERROR -> {
                errorSnackbar.show()
            }
        }
    }
}
