/*
 * Pairs a required drawable id with an optional title resource, a list of InfoData detail entries
 * and an optional Dp image size.
 */
package com.zalrolin.android.ui.common.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.unit.Dp

data class InfoDataWithImage(
    @DrawableRes val imageId: Int,
    @StringRes val title: Int? = null,
    val detailTextIds: List<InfoData> = listOf(),
    val imageSize: Dp? = null
)
