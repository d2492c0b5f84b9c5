/*
 * Describes an icon as an ImageVector, a drawable resource id or both, plus an optional string
 * resource for semantics; every field may be null.
 */
package com.zalrolin.android.ui.common.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

data class IconData(
    val imageVectorIcon: ImageVector? = null,
    @DrawableRes val iconDrawableId: Int? = null,
    @StringRes val semanticsId: Int? = null
)
