/*
 * Keeps two Compose state values that the inbox screen reads. uiState changes only through the
 * handler registered with the manager. alertDialogState is opened by onDeleteClick and closed by
 * onAlertDialogAction. The handler is registered in init and replaced with null in onCleared, so
 * the manager stops calling a cleared view model.
 */
package com.zalrolin.android.features.inbox

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.inbox.InboxMessageSummary
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.ui.common.state.AlertDialogState
import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions
import dagger.hilt.android.lifecycle.HiltViewModel
import inbox.InboxManager
import javax.inject.Inject
import state.InboxUiState

/**
 * The inbox's state, on the messaging service that [InboxManager] holds: the message counts it
 * reports, and the dialog that confirms deleting the messages.
 */
@HiltViewModel
class InboxViewModel @Inject constructor(
    private val inboxManager: InboxManager
) : ViewModel() {

    /**
     * Reassigning this recomposes whatever reads it, and the private setter leaves only this class
     * able to replace it.
     */
    var uiState by mutableStateOf(InboxUiState())
        private set

    var alertDialogState by mutableStateOf(AlertDialogState())
        private set

    init {
        // From here on, the manager holds a reference to this method, and so to this view model.
        inboxManager.setContentCardsHandler(::onMessagesUpdated)
    }

    fun onDeleteClick() {
        alertDialogState = AlertDialogState(
            isVisible = true,
            title = LocalizedString(R.string.inbox_delete),
            text = LocalizedString(R.string.inbox_delete_description)
        )
    }

    /** A confirmed delete asks the service again, which dismisses the messages it held. */
    fun onAlertDialogAction(action: AlertDialogActions, requestId: String) {
        // Hiding happens first, so every action closes the dialog, not only POSITIVE.
        alertDialogState = alertDialogState.copy(isVisible = false)
        if (action == AlertDialogActions.POSITIVE) {
            inboxManager.refreshContentCards()
        }
    }

    private fun onMessagesUpdated(summary: InboxMessageSummary?) {
        uiState = uiState.copy(isLoading = (summary?.allMessagesCount ?: 0) > 0)
    }

    override fun onCleared() {
        inboxManager.setContentCardsHandler(null)
        super.onCleared()
    }
}
