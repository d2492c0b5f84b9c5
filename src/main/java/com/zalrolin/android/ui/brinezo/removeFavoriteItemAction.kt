package com.zalrolin.android.ui.brinezo

import com.zalrolin.android.R
import com.zalrolin.android.data.models.LetterCase
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.exceptions.BrineZoException
import com.zalrolin.android.ui.brinezo.state.BrineZoResultStatus

internal suspend fun BrineZoViewModel.removeFavoriteItemAction(item: IFavoriteItem) {
  try {
    // A blank uuid is raised as BrineZoException so it goes through the same error handling
    // as a failed removal, before any loading state is set.
    if (item.uuid.isBlank()) {
      throw BrineZoException("Missing uuid for API call!")
    }

    setFavoritesState(favoritesState.copy(loading = true))
    hideSnackBar()

    favoritesRepo.removeFavoriteItem(item.id, item.uuid, item.type)
    // Falls back to the item type's name when the item has no display name
    val displayName: Any = if (!item.displayName.isBlank()) {
      item.displayName
    } else {
      LocalizedString(item.type.displayName, emptyArray(), true)
    }
    setAlertState(alertState.copy(
      showInfoScreen = true,
      title = LocalizedString(R.string.stable_alerts_remove_snackbar_message, arrayOf(displayName)),
      message = null,
      resultStatus = BrineZoResultStatus.RemoveAddItemSuccess
    ))
    setFavoritesState(favoritesState.copy(loading = false))
  } catch (e: BrineZoException) {
    eventManager.logException(e)
    // Retryable errors keep loading on and empty both favorites lists; others turn loading off and
    // show a snackbar naming the current tab's item type in lowercase.
    setFavoritesState(when {
      e.isRetryable -> favoritesState.copy(loading = true, activeFavoriteItems = listOf(), nonActiveFavoriteItems = listOf())
      else -> {
        setSnackBarState(snackBarState.copy(
          stringResource = LocalizedString(
            2132018723,
            arrayOf<Any>(LocalizedString(favoritesState.tab.type.displayName, emptyArray(), true, LetterCase.LOWERCASE))
          ),
          isVisible = true
        ))

        favoritesState.copy(loading = false)
      }
    })
  }
}
