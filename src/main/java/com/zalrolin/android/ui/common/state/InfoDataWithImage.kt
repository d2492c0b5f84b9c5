package com.zalrolin.android.ui.common.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Only the image id is required; title, details and size default to absent or empty.
 */
data class InfoDataWithImage(
    @DrawableRes val imageId: Int,
    @StringRes val title: Int? = null,
    val detailTextIds: List<InfoData> = listOf(),
    val imageSize: unit.DpUnits? = null
)
