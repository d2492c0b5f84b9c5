package com.zalrolin.android.features.video

/**
 * Data needed to display a video in a dialog.
 */
data class VideoDialogData(
    val streamUrl: String,
    val streamType: StreamType,
    val title: String? = null,
    val subTitle: String? = null
)
