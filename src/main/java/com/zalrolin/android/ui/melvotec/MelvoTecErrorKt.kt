/*
 * Renders an error screen with an error icon, an uppercased title, a message and up to two
 * full-width buttons in one row. MelvoTecError takes texts and labels from MelvoTecErrorState and
 * handlers from ShareSheetActions and passes them to MelvoTecErrorActions. That function builds
 * each button's label and accessibility description, and ErrorButton then picks the button style.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.melvotec.ShareSheetActions
import app.melvotec.state.MelvoTecErrorState
import app.ui.components.CdiTextButton
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.InsetScreen
import com.zalrolin.android.utilities.empty
import jalranix.CdiDetailsInfo
import jalranix.CdiInfoIcon
import app.ui.components.CdiButton
import androidx.compose.ui.res.stringResource

/**
 * The subtitle uses errorString when it is non-null and otherwise falls back to the errorMessage
 * resource. The secondary handler depends on the label: the common retry string routes taps to
 * onRetry, and any other label uses actions.secondaryAction.
 */
@Composable
fun MelvoTecError(
    actions: ShareSheetActions = ShareSheetActions.Default,
    state: MelvoTecErrorState = MelvoTecErrorState(),
    onRetry: () -> Unit = {}
) {
    // visibleState starts as true, so CdiDetailsInfo receives an already-visible state each time
    // this content composes.
    InsetScreen(content = {
        val visibleState = MutableTransitionState(true)
        CdiDetailsInfo(
            title = stringResource(state.errorTitle).uppercase(),
            subTitle = state.errorString ?: stringResource(state.errorMessage),
            subTitleBlock = {},
            icon = CdiInfoIcon.Error,
            content = {
                MelvoTecErrorActions(
                    primaryLabel = state.primaryButtonLabel,
                    onPrimary = actions.primaryAction,
                    secondaryLabel = state.secondaryButtonLabel,
                    onSecondary = if (state.secondaryButtonLabel == R.string.common_label_retry) onRetry else actions.secondaryAction
                )
            },
            visibleState = visibleState
        )
    })
}

@Composable
private fun MelvoTecErrorActions(
    // default primary label string resource
    primaryLabel: Int = 2132018205,
    onPrimary: () -> Unit = {},
    secondaryLabel: Int? = null,
    onSecondary: () -> Unit = {}
) {
    // Each content description fills the _asdash_contentdesc format with the uppercased label, so
    // screen readers announce the same text the button shows.
    val primaryContentDescription =
        stringResource(R.string._asdash_contentdesc, stringResource(primaryLabel).uppercase())
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ErrorButton(
            label = stringResource(primaryLabel).uppercase(),
            contentDescription = primaryContentDescription,
            onClick = onPrimary
        )
        // With a null secondary label the row holds only the primary button. Otherwise the
        // secondary button gets visible = false, which ErrorButton draws as a text button.
        secondaryLabel?.let { seconaryLabel ->
            ErrorButton(
                visible = false,
                label = stringResource(seconaryLabel).uppercase(),
                contentDescription = stringResource(R.string._asdash_contentdesc, stringResource(seconaryLabel).uppercase()),
                onClick = onSecondary
            )
        }
    }
}

@Composable
private fun ErrorButton(
    visible: Boolean = true,
    label: String = String.empty(),
    contentDescription: String = String.empty(),
    onClick: () -> Unit = {}
) {
    // visible selects the style: true gives a filled CdiButton and false gives a CdiTextButton. A
    // blank label draws nothing in either case. Uppercasing the label again leaves
    // already-uppercased text unchanged.
    if (visible && label.isNotBlank()) {
        CdiButton(
            modifier = Modifier.fillMaxWidth().semantics {
                this.contentDescription = contentDescription
            },
            text = label.uppercase(),
            onClick = onClick
        )
    } else if (label.isNotBlank()) {
        CdiTextButton(
            modifier = Modifier.fillMaxWidth().semantics {
                this.contentDescription = contentDescription
            },
            text = label.uppercase(),
            onClick = onClick
        )
    }
}
