package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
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
import com.zalrolin.android.features.brinezo.AddToStableViewModel
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.ShowSnackbar
import com.zalrolin.android.ui.common.cdiStringResource

/**
 * Adds the runner, jockey or trainer of [viewModel] to the stable with an optional note: the
 * item's name, the note field and the save and cancel buttons; once saved, the success info whose
 * manage action runs [onViewMyStableClick].
 */
@Composable
fun BrineZoAddScreen(viewModel: AddToStableViewModel, onViewMyStableClick: () -> Unit) {
    val state = viewModel.uiState
    val scaffoldState = rememberScaffoldState()
    if (viewModel.snackBarState.isVisible) {
        ShowSnackbar(scaffoldState.snackbarHostState, viewModel.snackBarState, viewModel::onSnackbarDismissed)
    }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            CdiAppBar(
                title = stringResource(state.titleResId),
                navigationIcon = Icons.Filled.ArrowBack,
                onNavigationClick = viewModel::onBackClicked
            )
        }
    ) { padding ->
        when {
            state.showSuccessInfo -> AddToStableSuccessInfo(
                runnerName = state.name.orEmpty(),
                showSecondaryAction = state.showSuccessSecondaryButton,
                onDismiss = viewModel::onBackClicked,
                onConfirm = onViewMyStableClick
            )
            state.loading -> CircularLoadingSpinner()
            else -> Column(
                modifier = Modifier.padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(text = state.name.orEmpty(), style = MaterialTheme.typography.h6)
                OutlinedTextField(
                    value = state.comment.value,
                    onValueChange = state.comment::updateValue,
                    label = { Text(stringResource(R.string.stable_notes)) },
                    modifier = Modifier.fillMaxWidth()
                )
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    CdiOutlinedButton(
                        text = cdiStringResource(state.cancelButtonState.buttonText),
                        modifier = Modifier.weight(1f),
                        onClick = viewModel::onCancelClicked,
                        isEnabled = state.cancelButtonState.isEnabled
                    )
                    CdiButton(
                        text = cdiStringResource(state.saveButtonState.buttonText),
                        modifier = Modifier.weight(1f),
                        onClick = viewModel::onSaveClicked,
                        isEnabled = state.saveButtonState.isEnabled,
                        isLoading = state.saveButtonState.isLoading
                    )
                }
            }
        }
    }
}
