package com.zalrolin.android.ui.common.search

import com.zalrolin.android.data.models.LocalizedString

/**
 * Holds the title and message that are shown when there are no search results.
 *
 * @param title Title text.
 * @param message Message text.
 */
data class NoSearchResultsInfo(
    val title: LocalizedString? = null,
    val message: LocalizedString? = null
)
