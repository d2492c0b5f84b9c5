package com.zalrolin.android.ui.common.search

import androidx.annotation.DrawableRes
import com.zalrolin.android.data.models.LocalizedString

/**
 * What the search screen shows for a filter: the header over the results, and the icon and message
 * shown while no search has run.
 */
data class SearchConfig(
    val header: LocalizedString,
    @DrawableRes val defaultIcon: Int,
    val defaultMessage: LocalizedString
)
