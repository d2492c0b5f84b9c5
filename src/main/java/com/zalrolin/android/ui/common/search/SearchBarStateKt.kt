/*
 * Builds a SearchBarState for a composable and keeps the same instance across recompositions.
 */
package com.zalrolin.android.ui.common.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.utilities.empty

@Composable
fun rememberSearchBarState(
    isVisible: Boolean = false,
    enabled: Boolean = true,
    searchText: String = String.empty(),
    placeHolderText: LocalizedString = LocalizedString(R.string.common_general_text_filter)
) : SearchBarState {
    // remember takes no keys, so arguments changed on later recompositions are ignored until the
    // composable leaves the composition.
    return remember {
        // maxLength and autoFocusSearchBar are not parameters here, so they keep their defaults of
        // 0 and true.
        SearchBarState(
            isVisible = isVisible,
            enabled = enabled,
            searchText = searchText,
            placeHolderText = placeHolderText
        )
    }
}
