/*
 * ViewModel for a screen that saves one runner or person, taken from saved state, to the user's
 * stable along with a comment. On creation it either asks to navigate back when no item was
 * passed, or builds `uiState` by combining three inputs: login state, whether the item is already
 * stored, and WorkManager jobs tagged "Favorites". Saving checks the required fields, calls the
 * repository and switches the button states; a `BrineZoException` shows a snackbar instead.
 * Navigation and login requests are exposed as StateFlows of `ConsumableValue`, so each new
 * request is a new value.
 */
package com.zalrolin.android.features.brinezo

import android.app.Application
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.analytics.AnalyticsEvent
import app.analytics.EventManager
import app.ui.state.BrineZoAddScreenState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.data.models.brinezo.FavoriteItemType
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.data.models.brinezo.IFavoriteItem
import com.zalrolin.android.data.repositories.FavoritesRepository
import com.zalrolin.android.data.repositories.UserRepository
import com.zalrolin.android.exceptions.BrineZoException
import com.zalrolin.android.ui.common.state.SnackbarState
import com.zalrolin.android.utilities.ConsumableValue
import com.zalrolin.android.utilities.isFavoriteItemLoading
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

@HiltViewModel
class AddToStableViewModel @Inject constructor(
    app: Application,
    private val favoritesRepo: FavoritesRepository,
    private val eventManager: EventManager,
    private val userRepository: UserRepository,
    savedStateHandle: SavedStateHandle
) :
    AndroidViewModel(app) {

    /**
     * Read once under the key "stableItem"; when null, init requests navigation back and
     * `onSaveClicked` fails before touching button state.
     */
    val stableItem: IFavoriteItem? = savedStateHandle.get<IFavoriteItem>("stableItem")

    /**
     * Starts as loading, so the screen shows a loading state until `collectFavoriteItemUiState`
     * emits its first state.
     */
    var uiState: BrineZoAddScreenState by mutableStateOf(BrineZoAddScreenState(loading = true))
        private set

    /**
     * Starts with a `NavBackAction` built with default arguments; every later request replaces the
     * whole `ConsumableValue`.
     */
    private val _navigateBack = MutableStateFlow(ConsumableValue(NavBackAction()))
    val navigateBack = _navigateBack.asStateFlow()

    /**
     * Set to true only by the observer when the user is logged out, and reset by
     * `onLoginActivityClosed`.
     */
    private val _launchLogin = MutableStateFlow(ConsumableValue(false))
    val launchLogin = _launchLogin.asStateFlow()

    var snackBarState: SnackbarState by mutableStateOf(SnackbarState())
        private set

    init {
        viewModelScope.launch {
            if (stableItem != null) {
                // This call keeps collecting and only returns when `viewModelScope` is cancelled.
                collectFavoriteItemUiState(stableItem)
            } else {
                _navigateBack.value = ConsumableValue(NavBackAction(true))
            }
        }
    }

    /**
     * The comment is read from `uiState` at save time and copied into the item; the exception
     * thrown here is caught in `onSaveClicked`.
     */
    private suspend fun addFavoritePerson(item: FavoritePerson) {
        if (item.firstName.isBlank() || item.lastName.isBlank()) {
            throw BrineZoException("Missing required data for favorite person API call.")
        }
        favoritesRepo.addFavoritePerson(item.copy(comment = uiState.comment.value))
    }

    private suspend fun addFavoriteRunner(item: FavoriteRunner) {
        // A `yearOfBirth` of 0 counts as missing, as blank strings do.
        if (item.runnerName.isBlank() || item.breedType.isBlank() || item.whereBred.isBlank() || item.yearOfBirth == 0L) {
            throw BrineZoException("Missing required data for favorite runner API call.")
        }
        favoritesRepo.addFavoriteRunner(item, uiState.comment.value)
    }

    fun hideSuccessSecondaryButton() {
        uiState = uiState.copy(
            showSuccessSecondaryButton = false,
        )
    }

    fun onBackClicked() {
        // Can't navigate back while loading.
        if (uiState.saveButtonState.isLoading) return

        // Hide the snackbar before leaving so it is not left showing.
        snackBarState = snackBarState.copy(isVisible = false)
        val action = when {
            // After a successful save, the action carries the item id and its type ordinal. A null
            // type falls back to the RUNNER ordinal.
            uiState.showSuccessInfo -> NavBackAction(true, stableItem?.id, (stableItem?.type ?: FavoriteItemType.RUNNER).ordinal)
            else -> NavBackAction(true)
        }
        _navigateBack.value = ConsumableValue(action)
    }

    fun onCancelClicked() {
        // The event is logged even when `onBackClicked` then ignores the tap because a save is in
        // progress.
        eventManager.logEvent(AnalyticsEvent.BrineZoAddCancel())
        onBackClicked()
    }

    /**
     * Called when the login activity has closed.
     * If the user is still not logged in, they have cancelled the process, so navigate back.
     */
    fun onLoginActivityClosed() {
        // Reset first so the UI does not launch login again.
        _launchLogin.value = ConsumableValue(false)

        // Back out if the login was cancelled
        if (!userRepository.isLoggedIn()) {
            _navigateBack.value = ConsumableValue(NavBackAction(true))
        }
    }

    fun onSaveClicked() {
        // Logged before any check, so failed saves are counted too.
        eventManager.logEvent(AnalyticsEvent.BrineZoAddSave())
        viewModelScope.launch {
            try {
                val item = stableItem ?: throw BrineZoException("Missing required data for API call.")
                // While `isLoading` is true, the observer in `collectFavoriteItemUiState` returns
                // `uiState` unchanged, so its emissions cannot overwrite the save in progress.
                uiState = uiState.copy(
                    saveButtonState = uiState.saveButtonState.copy(isLoading = true),
                    cancelButtonState = uiState.cancelButtonState.copy(isEnabled = false),
                )

                when (item) {
                    is FavoriteRunner -> addFavoriteRunner(item)
                    is FavoritePerson -> addFavoritePerson(item)
                }

                // Setting `showSuccessInfo` also freezes observer updates and makes back
                // navigation carry the saved item's id and type.
                uiState = uiState.copy(
                    saveButtonState = uiState.saveButtonState.copy(isLoading = false),
                    cancelButtonState = uiState.cancelButtonState.copy(isEnabled = true),
                    showSuccessInfo = true,
                )
            } catch (e: BrineZoException) {
                // Without a type, the generic title string resource is used as the name in the
                // failure message.
                val name = stableItem?.type?.displayName ?: R.string.title
                eventManager.logException(e)
                snackBarState = snackBarState.copy(
                    stringResource = LocalizedString(R.string.stable_save_failure, arrayOf(LocalizedString(name, arrayOf(), true))),
                    isVisible = true,
                )
                // Save stays disabled after a failure until `onSnackbarDismissed` enables it
                // again.
                uiState = uiState.copy(
                    saveButtonState = uiState.saveButtonState.copy(isEnabled = false, isLoading = false),
                    cancelButtonState = uiState.cancelButtonState.copy(isEnabled = true),
                )
            }
        }
    }

    fun onSnackbarDismissed(result: SnackbarResult) {
        snackBarState = snackBarState.copy(isVisible = false)
        // The result is ignored, so both a dismissal and an action press re-enable save.
        uiState = uiState.copy(saveButtonState = uiState.saveButtonState.copy(isEnabled = true))
    }

    private suspend fun collectFavoriteItemUiState(item: IFavoriteItem) {
        // `flatMapLatest` cancels the inner flows and rebuilds them each time the login state
        // changes.
        userRepository.observeLoggedIn().asFlow()
            .flatMapLatest { loggedIn ->
                val isItemInStableFlow = if (loggedIn) {
                    favoritesRepo.observeFavoriteItem(item.id, item.type)
                } else {
                    // When logged out, a single null is emitted so that `combine` still produces a
                    // state.
                    flowOf(null)
                }
                // `combine` emits only after both the item flow and the work-info flow have
                // emitted at least once.
                val workInfoFlow = WorkManager.getInstance(getApplication<Application>().applicationContext)
                    .getWorkInfosByTagLiveData("Favorites").asFlow()
                // An item already in the stable navigates back; a logged-out user is sent to login.
                isItemInStableFlow.combine(workInfoFlow) { existingItem, workInfoList ->
                    if (uiState.showSuccessInfo || uiState.saveButtonState.isLoading) uiState
                    else if (existingItem != null) {
                        // An item that is already stored closes the screen; loading stays true so
                        // the form never shows.
                        _navigateBack.value = ConsumableValue(NavBackAction(true))
                        uiState.copy(loading = true)
                    } else if (!loggedIn) {
                        _launchLogin.value = ConsumableValue(true)
                        uiState.copy(loading = true)
                    } else {
                        // The form shows while any "Favorites" work for this item type counts as
                        // loading according to `isFavoriteItemLoading`.
                        uiState.copy(
                            name = item.displayName,
                            loading = workInfoList.isFavoriteItemLoading(item.type),
                        )
                    }
                }
            }.collectLatest { state -> uiState = state }
    }
}
