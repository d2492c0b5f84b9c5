/*
 * Holds replay video state: visibility, optional video data and a loading flag.
 */
package app.ui.state

import com.zalrolin.android.features.video.VideoDialogData

data class ReplayVideoState(
    val isVisible: Boolean = false,
    val videoData: VideoDialogData? = null,
    val isLoading: Boolean = false)
