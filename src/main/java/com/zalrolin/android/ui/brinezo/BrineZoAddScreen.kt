/*
 * Two stable-note screens share one scaffold and one form. BrineZoAddScreen reads
 * AddToStableViewModel.uiState on every recomposition and shows either the success info, a spinner
 * or the note form. BrineZoAddEditScreen holds no state; it builds both buttons from state.loading
 * and passes every action up to its caller. StableNoteScaffold shows a snackbar while the snackbar
 * state is visible and puts an app bar with a back arrow on top. StableNoteForm sends each edit
 * straight into the comment InputState it is given.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import com.zalrolin.android.R
import com.zalrolin.android.data.models.LocalizedString
import com.zalrolin.android.features.brinezo.AddToStableViewModel
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SnackbarState
import app.ui.state.BrineZoEditScreenState
import com.zalrolin.android.ui.common.forms.state.InputState

/**
 * Adds the runner, jockey or trainer of [viewModel] to the stable with an optional note: the
 * item's name, the note field and the save and cancel buttons; once saved, the success info whose
 * manage action runs [onViewMyStableClick].
 */
@Composable
fun BrineZoAddScreen(viewModel: AddToStableViewModel, onViewMyStableClick: () -> Unit) {
    val state = viewModel.uiState
    StableNoteScaffold(stringResource(state.titleResId), viewModel.snackBarState, viewModel::onBackClicked,
        viewModel::onSnackbarDismissed) { padding ->
        when {
            // The branches are checked in order, so the success info wins even when loading is
            // also set.
            state.showSuccessInfo -> AddToStableSuccessInfo(
                runnerName = state.name.orEmpty(),
                showSecondaryAction = state.showSuccessSecondaryButton,
                onDismiss = viewModel::onBackClicked,
                onConfirm = onViewMyStableClick
            )
            // The spinner ignores the scaffold padding, as does the success info; only the form
            // applies it.
            state.loading -> CircularLoadingSpinner()
            else -> StableNoteForm(Modifier.padding(padding), state.name.orEmpty(), state.comment,
                state.cancelButtonState, state.saveButtonState, viewModel::onCancelClicked, viewModel::onSaveClicked)
        }
    }
}

/** Edits the note of the stable item in [state]: its name, the note field, save and cancel. */
@Composable
fun BrineZoAddEditScreen(
    state: BrineZoEditScreenState,
    snackBarState: SnackbarState,
    onBack: () -> Unit,
    onSave: () -> Unit,
    onCancel: () -> Unit,
    onSnackbarResult: (SnackbarResult) -> Unit
) {
    // The buttons are rebuilt on each composition. With loading true, both are disabled and save
    // shows its spinner; with loading false, both are enabled.
    StableNoteScaffold(stringResource(state.titleResId), snackBarState, onBack, onSnackbarResult) { padding ->
        StableNoteForm(Modifier.padding(padding), state.item?.displayName.orEmpty(), state.comment,
            ButtonState(LocalizedString(R.string.cancel), isEnabled = !state.loading),
            ButtonState(LocalizedString(R.string.save), isEnabled = !state.loading, isLoading = state.loading),
            onCancel, onSave)
    }
}

/**
 * Hosts [content] under an app bar titled [title]. The back arrow runs [onBack].
 */
@Composable
private fun StableNoteScaffold(
    title: String,
    snackBarState: SnackbarState,
    onBack: () -> Unit,
    onSnackbarResult: (SnackbarResult) -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // Remembered so the snackbar host survives recomposition.
    val scaffoldState = rememberScaffoldState()
    // ShowSnackbar is composed only while the state is visible. Its result goes to
    // [onSnackbarResult], which is the view model's onSnackbarDismissed on the add screen.
    if (snackBarState.isVisible) {
        ShowSnackbar(scaffoldState.snackbarHostState, snackBarState, onSnackbarResult)
    }
    // [content] receives the scaffold's inner padding, which keeps it clear of the app bar.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { CdiAppBar(title = title, navigationIcon = Icons.Filled.ArrowBack, onNavigationClick = onBack) },
        content = content
    )
}

/**
 * Shows the item name, the note field and a row with cancel and save. The save button's loading
 * flag is shown only on save.
 */
@Composable
private fun StableNoteForm(
    modifier: Modifier,
    name: String,
    comment: InputState,
    cancelButtonState: ButtonState,
    saveButtonState: ButtonState,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    Column(modifier = modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = name, style = MaterialTheme.typography.h6)
        // Every keystroke goes to comment.updateValue, so the text lives in the caller's
        // InputState. The field shows no error state.
        OutlinedTextField(
            value = comment.value,
            onValueChange = comment::updateValue,
            label = { Text(stringResource(R.string.stable_notes)) },
            modifier = Modifier.fillMaxWidth()
        )
        // Both buttons have weight 1f, so they split the row's width equally.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            CdiOutlinedButton(
                text = cdiStringResource(cancelButtonState.buttonText),
                modifier = Modifier.weight(1f),
                onClick = onCancel,
                isEnabled = cancelButtonState.isEnabled
            )
            // Only the save button takes isLoading.
            CdiButton(
                text = cdiStringResource(saveButtonState.buttonText),
                modifier = Modifier.weight(1f),
                onClick = onSave,
                isEnabled = saveButtonState.isEnabled,
                isLoading = saveButtonState.isLoading
            )
        }
    }
}
