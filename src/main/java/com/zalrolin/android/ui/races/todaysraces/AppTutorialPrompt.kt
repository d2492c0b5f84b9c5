/*
 * Shows a modal tutorial prompt as a dialog holding a card with a coloured title band, body text
 * and two equal-width buttons. The caller supplies both click handlers, and the dialog stays
 * visible for as long as the caller keeps composing it. A back press or a tap outside runs
 * onFirst, so dismissing the dialog acts like the first button.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.zalrolin.android.R
import com.zalrolin.android.ui.theme.components.ButtonSize
import app.ui.components.CdiButton
import app.ui.components.CdiOutlinedButton
import app.ui.components.buttonSizeStyle

/**
 * With the default empty lambdas, neither button nor a dismissal has any effect, so the caller
 * must stop composing this to close it.
 */
@Composable
fun AppTutorialPrompt(
    onFirst: () -> Unit = { },
    onSecond: () -> Unit = { },
) {
    // onDismissRequest only reports the request; Dialog does not close itself.
    Dialog(
        onDismissRequest = onFirst,
        content = {
            AppTutorialPromptContent(onFirst, onSecond)
        }
    )
}

@Composable
private fun AppTutorialPromptContent(
    onFirst: () -> Unit = { },
    onSecond: () -> Unit = { },
) {
    // The Column draws the surface colour inside the rounded card, and spacedBy puts 15dp between
    // the title, body and button row.
    Card(shape = RoundedCornerShape(16.dp)) {
        Column(
            modifier = Modifier.background(MaterialTheme.colors.surface),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title has fillMaxWidth before its background, so the primary band spans the
            // card's full width, with 15dp padding inside it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.primary)
                    .padding(15.dp),
                text = stringResource(R.string.tutorial_title),
                color = MaterialTheme.colors.onPrimary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            Text(
                modifier = Modifier
                    .padding(horizontal = 15.dp),
                text = stringResource(R.string.tutorial_text)
            )
            // isTraversalGroup makes accessibility services read both buttons together before
            // moving on.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { isTraversalGroup = true }
                    .padding(start = 15.dp, end = 15.dp, bottom = 15.dp)
            ) {
                // Both buttons share this one small size style, so they match in height.
                val buttonStyle =
                    ButtonDefaults.buttonSizeStyle(size = ButtonSize.SMALL)
                val secondButtonLabel = stringResource(R.string.tutorial_second_button)

                // The test tag is built from the label as written in resources, while the visible
                // text is uppercased.
                CdiOutlinedButton(
                    modifier = Modifier
                        .testTag(
                            stringResource(
                                R.string.button_test_tag,
                                stringResource(R.string.tutorial_first_button)
                            )
                        )
                        .weight(1f),
                    text = stringResource(R.string.tutorial_first_button).uppercase(),
                    onClick = onFirst,
                    buttonSize = buttonStyle
                )
                // Both buttons have weight 1f, so they split the width left after this 16dp gap
                // equally.
                Spacer(modifier = Modifier.width(16.dp))
                CdiButton(
                    modifier = Modifier
                        .testTag(stringResource(R.string.button_test_tag, secondButtonLabel))
                        .weight(1f),
                    text = stringResource(R.string.tutorial_second_button).uppercase(),
                    onClick = onSecond,
                    buttonSize = buttonStyle
                )
            }
        }
    }
}
