/*
 * Draws the item at a given index as a FavoriteItemRow, binding each click to that item before
 * passing it to the constructor callbacks. The LazyItemScope receiver p1 is unused.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.zalrolin.android.data.models.brinezo.IFavoriteItem

// Content of one favorite item row, followed by a divider.
class StableItemRowContent(
    private val items: List<Any?>,
    private val headerActionText: String,
    private val onEditClick: (Any?) -> Unit,
    private val onRemoveClick: (Any?) -> Unit,
    private val onItemHeaderActionClick: (Any?, Any?) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        val index = p2
        // The cast throws if the entry is not an IFavoriteItem.
        val currentItem = items[index] as IFavoriteItem
        // The header action always passes null as its second argument.
        FavoriteItemRow(
            favorite = currentItem,
            headerActionText = headerActionText,
            onEditClick = { onEditClick(currentItem) },
            onRemoveClick = { onRemoveClick(currentItem) },
            onItemHeaderActionClick = { onItemHeaderActionClick(currentItem, null) },
        )
        Divider()
    }

}
