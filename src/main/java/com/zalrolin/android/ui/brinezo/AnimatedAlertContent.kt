/*
 * Wraps one FavoriteItemWithRaces and its callbacks as a composable content block that draws the
 * item through ActiveStableItemRow. Each invoke turns the three item-level callbacks into
 * no-argument handlers aimed at item.favoriteItem and keeps each handler in the composer between
 * calls. The two race-level callbacks are passed on unchanged.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.animation.e_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import com.zalrolin.android.data.models.brinezo.FavoriteItemRace
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import functions.ComposableFunction3

private class AnimatedAlertContent(
    private val item: FavoriteItemWithRaces,
    private val title: String,
    private val onItemSelect: (IFavoriteItem) -> Unit,
    private val onItemDismiss: (IFavoriteItem) -> Unit,
    private val onRaceSelect: (FavoriteItemRace) -> Unit,
    private val onItemFavorite: (IFavoriteItem, Boolean) -> Unit,
    private val onRaceListAction: (List<FavoriteItemRace>, String) -> Unit
) : ComposableFunction3<e_2, h_2, Int, Unit> {
    /**
     * There is no early skip on changed here, and changed reaches only the trace call, so the
     * handler checks and the row call run on every invoke.
     */
    override fun invoke(scope: e_2, composer: h_2, changed: Int) {
        if (j_2.J()) {
            j_2.S(
                -1154195606,
                changed,
                -1,
                "com.zalrolin.android.ui.brinezo.StableItemsList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BrineZoScreen.kt:485)"
            )
        }
        // Each click handler is remembered and rebuilt only when its callback or item changes
        composer.R(42321589)
        // Kotlin's Boolean or does not short-circuit, so k(item) is still evaluated when the Q
        // check is already true.
        val invalid1 = composer.Q(onItemSelect) or
            composer.k(item)
        var value1 = composer.f()
        // A stored lambda is also replaced when the value read by f equals h_2.a.a(), even if
        // neither check reports a change.
        if (invalid1 || (value1 == h_2.a.a())) {
            value1 = { onItemSelect(item.favoriteItem) }
            composer.I(value1)
        }
        composer.H()
        val onClick1 = value1 as () -> Unit
        composer.R(42325879)
        val invalid2 = composer.Q(onItemDismiss) or
            composer.k(item)
        var value2 = composer.f()
        if (invalid2 || (value2 == h_2.a.a())) {
            value2 = { onItemDismiss(item.favoriteItem) }
            composer.I(value2)
        }
        composer.H()
        val onClick2 = value2 as () -> Unit
        composer.R(42334855)
        val invalid3 = composer.Q(onItemFavorite) or
            composer.k(item)
        var value3 = composer.f()
        if (invalid3 || (value3 == h_2.a.a())) {
            // Passes true, whereas ItemUnfavoriteCallback passes false to the same kind of
            // callback.
            value3 = { onItemFavorite(item.favoriteItem, true) }
            composer.I(value3)
        }
        composer.H()
        val onClick3 = value3 as () -> Unit
        // onRaceSelect and onRaceListAction take race arguments, so they are forwarded as given
        // instead of being bound to the item.
        ActiveStableItemRow(
            item,
            title,
            onClick1,
            onClick2,
            onRaceSelect,
            onClick3,
            onRaceListAction,
            composer,
            0,
            0
        )
        if (j_2.J()) {
            j_2.R()
        }
    }
}
