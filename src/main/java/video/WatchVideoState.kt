package video

import com.zalrolin.android.features.video.VideoDialogData
import com.zalrolin.android.utilities.ConsumableValue

/**
 * A race video to open: the stream to play, a one-shot request to show the player, and whether
 * the login prompt shows instead (watching needs a signed-in user).
 */
data class WatchVideoState(
    val data: VideoDialogData? = null,
    val showVideo: ConsumableValue<Boolean> = ConsumableValue(false),
    val showLogin: Boolean = false
)
