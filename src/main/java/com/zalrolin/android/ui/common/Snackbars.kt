/*
 * Shows and styles Compose snackbars. ShowSnackbar resolves the message text and optional action
 * label from a SnackbarState, then asks the SnackbarHostState to display them and passes the
 * result to a callback. ErrorSnackbar and SuccessSnackbar are themed bodies that a host can render
 * for the resulting SnackbarData, and each replaces the snackbar's accessibility semantics with a
 * single description.
 */
package com.zalrolin.android.ui.common

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.state.SnackbarState
import ui.theme.affiliate.action
import ui.theme.affiliate.onAction

@Composable
fun ErrorSnackbar(
    snackbarData: SnackbarData,
    message: String = stringResource(R.string.accessibility_error_snackbar)
) {
    Snackbar(
        snackbarData = snackbarData,
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = message
        },
        backgroundColor = MaterialTheme.colors.error,
        contentColor = MaterialTheme.colors.onError,
        actionColor = MaterialTheme.colors.onError
    )
}

@Composable
fun ShowSnackbar(
    snackbarHostState: SnackbarHostState,
    snackbarState: SnackbarState,
    onSnackbarClosed: (SnackbarResult) -> Unit = {},
) {
    // Precedence is stringResource through cdiStringResource if it is non-null, then messageText
    // if it is non-blank, then the message resource id; for example, a null stringResource and a
    // messageText of " " fall through to message.
    val message = snackbarState.stringResource?.let { cdiStringResource(it) }
        ?: if (snackbarState.messageText.isNotBlank()) snackbarState.messageText else stringResource(
            snackbarState.message
        )
    val actionLabel =
        snackbarState.actionLabel?.let {
            stringResource(
                it
            )
        }

    // The effect is keyed only on the host state, so it does not run again when snackbarState
    // changes while the host stays the same.
    LaunchedEffect(snackbarHostState) {
        val result = snackbarHostState.showSnackbar(
            message = message,
            actionLabel = actionLabel,
            duration = if (actionLabel != null) SnackbarDuration.Indefinite else SnackbarDuration.Short,
        )

        // This runs only after showSnackbar returns, which is after dismissal or the action; if
        // the effect is cancelled by leaving composition, the callback is skipped.
        onSnackbarClosed(result)
    }
}

@Composable
fun SuccessSnackbar(
    snackbarData: SnackbarData,
    message: String = stringResource(R.string.accessibility_success_snackbar)
) {
    Snackbar(
        snackbarData = snackbarData,
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = message
        },
        backgroundColor = MaterialTheme.colors.action,
        contentColor = MaterialTheme.colors.onAction,
        actionColor = MaterialTheme.colors.onAction
    )
}
