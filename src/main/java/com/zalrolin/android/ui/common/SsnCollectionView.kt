/*
 * Shows a banner with the winning amount and an action button, and below it a form that animates
 * in while state.isExpanded is true. The banner button's label comes from state.bannerButtonState,
 * and both forms of that button call onSubmit. The form takes its enabled and loading flags from
 * state.submitButtonState and passes the String it reports to onValueChange.
 */
package com.zalrolin.android.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.state.SsnCollectionViewState
import app.ui.components.CdiButton
import app.ui.components.CdiTextButton
import app.ui.components.solidCdiButtonColors
import theme.accent
import java.util.Locale

@Composable
fun SSNCollectionView(
    modifier: Modifier = Modifier,
    state: SsnCollectionViewState = SsnCollectionViewState(),
    onValueChange: (String) -> Unit = {},
    onSubmit: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 10.dp)
    ) {
        Row {
            Text(
                text = stringResource(R.string.secret_wager_top_message, state.winningAmount),
                modifier = Modifier.align(Alignment.CenterVertically),
                fontWeight = FontWeight.Bold
            )
            // Takes all spare width so the button sits at the row's right end.
            Spacer(modifier = Modifier.weight(1f))

            // The banner button is shown as a plain text link while the form is expanded
            if (state.isExpanded) {
                CdiTextButton(
                    text = cdiStringResource(state.bannerButtonState.buttonText),
                    onClick = onSubmit
                )
            } else {
                // Locale.ROOT keeps the uppercasing the same under every device locale; under a
                // Turkish locale, for example, i would otherwise become a dotted capital.
                CdiButton(
                    text = cdiStringResource(state.bannerButtonState.buttonText).uppercase(Locale.ROOT),
                    onClick = onSubmit,
                    colors = ButtonDefaults.solidCdiButtonColors(MaterialTheme.colors.accent)
                )
            }
        }

        AnimatedVisibility(visible = state.isExpanded) {
            // The title is a format resource filled with the winning amount, like the banner text
            // above.
            SsnCollectionForm(
                title = stringResource(2132018643, state.winningAmount),
                isEnabled = state.submitButtonState.isEnabled,
                isLoading = state.submitButtonState.isLoading,
                onSubmitButtonClick = onValueChange,
            )
        }
    }
}
