package com.zalrolin.android.ui.common

import androidx.compose.ui.graphics.Color

import com.zalrolin.android.data.enums.TrackType

/**
 * Holds the values for one saddle cloth: track type, betting interest, style and content color.
 */
data class SaddleCloth(
    val trackType: TrackType,
    val bettingInterest: Int,
    val type: ColorStyle,
    val contentColor: Color,
)
