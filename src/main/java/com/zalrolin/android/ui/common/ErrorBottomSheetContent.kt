/*
 * Builds the body of an error bottom sheet in Jetpack Compose. The slot overload draws a padded
 * column on a surface-colored surface and stacks a header slot above a buttons slot, 12dp apart.
 * The string overload fills both slots. Its header is an error icon beside the upper-cased
 * message. Its buttons are an outlined primary button and, only when secondary text is given, a
 * second outlined button.
 */
package com.zalrolin.android.ui.common

import app.ui.components.CdiOutlinedButton
import app.ui.components.CdiSurface
import app.ui.components.buttonSizeStyle
import app.ui.components.outlinedCdiButtonColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.theme.components.ButtonSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import java.util.Locale

/**
 * Both slots default to empty lambdas, so a call with only a modifier renders an empty padded
 * surface.
 */
@Composable
fun ErrorBottomSheetContent(
    modifier: Modifier = Modifier,
    headerContent: @Composable () -> Unit = {},
    buttonsContent: @Composable () -> Unit = {}
) {
    CdiSurface(modifier, color = MaterialTheme.colors.surface) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 32.dp,
                    vertical = 20.dp
                ),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Call order sets layout order: the header always sits above the buttons.
            headerContent()
            buttonsContent()
        }
    }
}

/**
 * The default primary label is resolved with stringResource during composition. A null
 * secondaryButtonText is what hides the second button.
 */
@Composable
fun ErrorBottomSheetContent(
    secondaryButtonText: String? = null,
    messageText: String,
    primaryButtonText: String = stringResource(R.string.ok),
    secondaryButtonAction: () -> Unit = {},
    primaryButtonAction: () -> Unit = {}
) {
    ErrorBottomSheetContent(
        headerContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Its own align modifier centers the icon vertically beside the text, overriding
                // the row's Top alignment for this child.
                Icon(
                    Icons.Filled.Error,
                    contentDescription = stringResource(R.string.action_close),
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.width(15.dp))
                // Kotlin's uppercase() is locale-invariant, so "network error" is shown as
                // "NETWORK ERROR".
                Text(
                    text = messageText.uppercase(),
                    fontWeight = FontWeight.Bold
                )
            }
        },
        buttonsContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The primary label is shown as passed, not upper-cased. Weight 1f makes it share
                // the leftover width equally with the secondary button when that one exists.
                CdiOutlinedButton(
                    text = primaryButtonText,
                    onClick = primaryButtonAction,
                    modifier = Modifier
                        .weight(1f),
                    buttonSize = ButtonDefaults.buttonSizeStyle(size = ButtonSize.SMALL),
                    colors = ButtonDefaults.outlinedCdiButtonColors(
                        contentColor = LocalContentColor.current
                    )
                )
                // This spacer is added even without a secondary button, so a lone primary button
                // stops 20dp short of the row's end.
                Spacer(modifier = Modifier.width(20.dp))
                // let runs only for non-null text, so the lambda's body composes the second button
                // just in that case.
                secondaryButtonText?.let {
                    CdiOutlinedButton(
                        text = secondaryButtonText.uppercase(),
                        onClick = secondaryButtonAction,
                        modifier = Modifier.weight(1f),
                        buttonSize = ButtonDefaults.buttonSizeStyle(size = ButtonSize.SMALL),
                        colors = ButtonDefaults.outlinedCdiButtonColors(
                            contentColor = LocalContentColor.current
                        )
                    )
                }
            }
        }
    )
}
