/*
 * Binds an item to a dismiss callback so a no-argument call runs onDismiss(item).
 */
package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.data.models.brinezo.IFavoriteItem

private class ItemDismissCallback(
    private val onDismiss: (IFavoriteItem) -> Unit,
    private val item: IFavoriteItem
) : () -> Unit {
    override fun invoke() = onDismiss(item)
}
