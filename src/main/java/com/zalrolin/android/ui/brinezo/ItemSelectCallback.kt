/*
 * Binds an item to a select callback so a no-argument call runs onSelect(item).
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.data.models.brinezo.IFavoriteItem

private class ItemSelectCallback(
    private val onSelect: (IFavoriteItem) -> Unit,
    private val item: IFavoriteItem
) : () -> Unit {
    override fun invoke() = onSelect(item)
}
