/*
 * Private wrapper whose only step calls fetchFavoriteRunners.
 */
package com.zalrolin.android.ui.brinezo

private suspend fun BrineZoViewModel.fetchFavoriteItemsBlock() {
    fetchFavoriteRunners()
}
