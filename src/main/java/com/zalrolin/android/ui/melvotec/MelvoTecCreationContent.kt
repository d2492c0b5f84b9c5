/*
 * Picks which MelvoTec creation view to render from the state objects and callbacks given at
 * construction, and only routes those callbacks to the composables it calls. renderContent checks
 * conditions in a fixed priority: the loading spinner first, then missing creation data, then the
 * error sheet, the about list, the success info, the SSN form, and last the main creation form. A
 * subject-less when stops at its first true branch, so an earlier visible state hides every later
 * one. For example, if both the error sheet and the SSN form are visible, only the error sheet
 * appears.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import app.melvotec.ShareSheetActions
import app.melvotec.ShareSheetState
import app.melvotec.state.MelvoTecCreationUIState
import app.melvotec.state.MelvoTecErrorState
import app.melvotec.state.MelvoTecSelection
import app.melvotec.state.MelvoTecSuccessState
import com.zalrolin.android.features.melvotec.LinkAction
import com.zalrolin.android.ui.common.CircularLoadingSpinner
import com.zalrolin.android.ui.common.FullScreenSsnCollectionForm
import com.zalrolin.android.ui.common.aboutlist.AboutListContent
import com.zalrolin.android.ui.common.state.AboutListState
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.common.state.SsnCollectionFormState

class MelvoTecCreationContent(
    private val uiState: MelvoTecCreationUIState,
    private val onClose: () -> Unit,
    private val errorState: MelvoTecErrorState,
    private val onErrorAction: () -> Unit,
    private val aboutState: AboutListState,
    private val successState: MelvoTecSuccessState,
    private val successInfo: ShareSheetState,
    private val ssnState: SsnCollectionFormState,
    private val onSsnValueChanged: (String) -> Unit,
    private val onSsnDismiss: () -> Unit,
    private val onSsnSubmit: () -> Unit,
    private val selection: MelvoTecSelection,
    private val secondSelection: MelvoTecSelection,
    private val buttonState: ButtonState,
    private val onLinkAction: (action: LinkAction) -> Unit,
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val onFirstText: (value: String) -> Unit,
    private val onSecondText: (value: String) -> Unit,
    private val onFirstFlag: (flag: Boolean) -> Unit,
    private val onSecondFlag: (flag: Boolean) -> Unit,
    private val onThirdAction: () -> Unit) {

    @Composable
    fun renderContent() {

        val aboutData = uiState.melvoTecCreationData
        // Created before the when on every composition, so the same remembered scroll state is
        // kept while the creation form is shown.
        val scrollState = rememberScrollState()

        when {
            uiState.loading -> CircularLoadingSpinner()
            // Checked ahead of the later branches, so the final branch only runs when creation
            // data is present.
            aboutData == null -> {
                // Nothing to show without creation data, so the screen is closed
                LaunchedEffect(Unit) {
                    onClose()
                }
            }
            errorState.isVisible -> {
                // The sheet's primary action closes the screen, while onErrorAction is used as the
                // retry.
                val errorSheetActions = ShareSheetActions(primaryAction = onClose)
                MelvoTecError(actions = errorSheetActions, state = errorState, onRetry = onErrorAction)
            }
            aboutState.isVisible -> AboutListContent(aboutState.itemResourceIds)
            successState.isVisible -> MelvoTecSuccessInfo(state = successState, shareSheetState = successInfo)
            ssnState.isVisible -> {
                // Title and message come from fixed string resource ids, and the submit button's
                // enabled and loading flags come from ssnState.
                FullScreenSsnCollectionForm(
                    title = stringResource(id = 2132017314),
                    message = stringResource(id = 2132017313),
                    isEnabled = ssnState.submitButtonState.isEnabled,
                    isLoading = ssnState.submitButtonState.isLoading,
                    result = ssnState.result,
                    onSubmitButtonClick = onSsnValueChanged,
                    onSecondaryClick = onSsnDismiss,
                    onPrimaryClick = onErrorAction,
                    onOkClick = onSsnSubmit)
            }
            else -> showMelvoTecCreationContent(aboutData, selection, secondSelection, scrollState, buttonState, onLinkAction,
                onFirstAction, onSecondAction, onFirstText, onSecondText, onFirstFlag, onSecondFlag, onThirdAction)
        }
    }
}
