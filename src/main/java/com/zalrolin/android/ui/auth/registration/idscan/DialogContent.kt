/*
 * Wraps the ID scan screen body as a no-argument composable value, so a caller can pass it
 * wherever a composable lambda is expected. Invoking it reads the view model's alert dialog state
 * and renders IDScanContent padded by the given insets. It routes each card action's index to one
 * of three callbacks, and cancel and submit to the dismiss and confirm callbacks. Dialog actions
 * go back to the view model.
 */
package com.zalrolin.android.ui.auth.registration.idscan

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zalrolin.android.ui.common.state.AlertDialogState.Companion.AlertDialogActions

class DialogContent(
    private val paddingValues: PaddingValues,
    private val model: IDScanViewModel,
    private val state: IDScanState,
    private val onFirstIndex: (index: Int) -> Unit,
    private val onSecondIndex: (index: Int) -> Unit,
    private val onThirdIndex: (index: Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        renderDialogContent()
    }

    @Composable
    private fun renderDialogContent() {
        // This is read on each composition of this body, so the dialog shown follows the view
        // model's current alert state.
        val alertDialogState = model.alertDialogState
        IDScanContent(
            modifier = Modifier.padding(paddingValues),
            state = state,
            actionsDialogState = alertDialogState,
            onAddCard = { index ->
                notifyFirstIndex(index)
            },
            onDeleteCard = { index ->
                notifySecondIndex(index)
            },
            onViewCard = { index ->
                notifyThirdIndex(index)
            },
            onCancel = onDismiss,
            onSubmit = onConfirm,
            onDialogAction = { action, _ ->
                dispatchDialogAction(model, action)
            }
        )
    }

    /**
     * The add, delete and view card actions map in that order to the first, second and third index
     * callbacks, each passing the card index through unchanged.
     */
    private fun notifyFirstIndex(index: Int) {
        onFirstIndex(index)
    }

    private fun notifySecondIndex(index: Int) {
        onSecondIndex(index)
    }

    private fun notifyThirdIndex(index: Int) {
        onThirdIndex(index)
    }

    /**
     * Only the action reaches the view model; the second argument of the content's dialog callback
     * is discarded before this is called.
     */
    private fun dispatchDialogAction(model: IDScanViewModel, action: AlertDialogActions) {
        model.onAlertDialogAction(action)
    }
}
