/*
 * Binds an item to onFavorite so each no-argument call runs onFavorite(item, false), with the flag
 * always false.
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.data.models.brinezo.IFavoriteItem

private class ItemUnfavoriteCallback(
    private val onFavorite: (IFavoriteItem, Boolean) -> Unit,
    private val item: IFavoriteItem
) : () -> Unit {
    override fun invoke() = onFavorite(item, false)
}
