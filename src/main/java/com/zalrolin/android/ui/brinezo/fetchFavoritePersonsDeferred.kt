/*
 * Runs the view model's fetchFavoritePersons as a suspending extension call.
 */
package com.zalrolin.android.ui.brinezo

internal suspend fun BrineZoViewModel.fetchFavoritePersonsDeferred() {
  fetchFavoritePersons()
}
