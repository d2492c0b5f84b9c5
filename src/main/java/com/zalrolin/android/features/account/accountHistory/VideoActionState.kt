/*
 * Immutable state for a video dialog: optional dialog data, plus launch and loading flags.
 */
package com.zalrolin.android.features.account.accountHistory

import com.zalrolin.android.features.video.VideoDialogData

data class VideoActionState(val videoData: VideoDialogData? = null, val launchVideo: Boolean = false, val isLoading: Boolean = false)
