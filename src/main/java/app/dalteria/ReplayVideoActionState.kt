/*
 * Holds the replay video dialog's visibility, loading and error flags, plus optional video data.
 */
package app.dalteria

import com.zalrolin.android.features.video.VideoDialogData

data class ReplayVideoActionState(
    val isVisible: Boolean = false,
    val isLoading: Boolean = false,
    val showError: Boolean = false,
    val videoData: VideoDialogData? = null
)
