/*
 * Immutable settings of a search bar; since every property is a val, changes are made by copying
 * it with new values.
 */
package com.zalrolin.android.ui.common.search

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.utilities.empty

data class SearchBarState(
        val isVisible: Boolean = false,
        val searchText: String = String.empty(),
        val placeHolderText: LocalizedString = LocalizedString(R.string.common_general_text_filter),
        val maxLength: Int = 0,
        val enabled: Boolean = true,
        val autoFocusSearchBar: Boolean = true,
)
