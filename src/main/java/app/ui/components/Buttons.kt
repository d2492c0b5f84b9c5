package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalrolin.android.ui.theme.components.ButtonSize
import ui.theme.affiliate.action

/** Time in milliseconds a button ignores repeated clicks after one fired. */
internal const val animationDuration = 500L

internal val normalContentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)

private val smallContentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)

/** The padding and font size of a button of [size]. */
fun ButtonDefaults.buttonSizeStyle(size: ButtonSize = ButtonSize.NORMAL): CdiButtonStyle = when (size) {
    ButtonSize.NORMAL -> CdiButtonStyle(size)
    ButtonSize.SMALL -> CdiButtonStyle(size, smallContentPadding, 12.sp)
}

/** Colors of an outlined button: [contentColor] draws the label and the border. */
@Composable
fun ButtonDefaults.outlinedCdiButtonColors(
    contentColor: Color = MaterialTheme.colors.action,
    backgroundColor: Color = Color.Transparent,
): ButtonColors = outlinedButtonColors(
    backgroundColor = backgroundColor,
    contentColor = contentColor,
    disabledContentColor = contentColor.copy(alpha = 0.38f)
)

/** Colors of a text button drawing its label in [contentColor]. */
@Composable
fun ButtonDefaults.cdiTextButtonColors(contentColor: Color = MaterialTheme.colors.action): ButtonColors =
    textButtonColors(contentColor = contentColor, disabledContentColor = contentColor.copy(alpha = 0.38f))

/**
 * An outlined button showing [text], or a progress spinner while [isLoading]. Clicks closer together
 * than [animationDuration] fire once.
 */
@Composable
fun CdiOutlinedButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    buttonSize: CdiButtonStyle = ButtonDefaults.buttonSizeStyle(),
    colors: ButtonColors = ButtonDefaults.outlinedCdiButtonColors(),
) {
    val debouncer = remember { Debouncer() }
    val contentColor = colors.contentColor(isEnabled).value
    OutlinedButton(
        onClick = { debouncer.debounce(onClick) },
        modifier = modifier,
        enabled = isEnabled && !isLoading,
        border = BorderStroke(1.dp, contentColor),
        colors = colors,
        contentPadding = buttonSize.contentPadding
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = contentColor, strokeWidth = 2.dp)
        } else {
            CdiButtonLabel(text, buttonSize)()
        }
    }
}

/** A borderless button showing [text]; without [colors], a dialog button draws in primary. */
@Composable
fun CdiTextButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    colors: ButtonColors? = null,
    isDialogButton: Boolean = false,
) {
    val debouncer = remember { Debouncer() }
    TextButton(
        onClick = { debouncer.debounce(onClick) },
        modifier = modifier,
        enabled = isEnabled,
        colors = colors ?: ButtonDefaults.cdiTextButtonColors(
            if (isDialogButton) MaterialTheme.colors.primary else LocalContentColor.current
        ),
        contentPadding = normalContentPadding
    ) {
        CdiButtonLabel(text, ButtonDefaults.buttonSizeStyle())()
    }
}
