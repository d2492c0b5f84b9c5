/*
 * Builds the app's button family on Material Compose buttons. Helper extensions on ButtonDefaults
 * produce sizes and colors, and each button composable takes those as its defaults. Every button
 * keeps one remembered Debouncer and routes its click through debounce, so quick repeated taps
 * reach onClick once. The filled and outlined variants swap their label for a 20dp spinner and
 * disable themselves while loading. CdiActionButtons lays out one of each from ButtonState values
 * and leaves out any that is not visible.
 */
package app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import com.zalrolin.android.ui.common.cdiStringResource
import com.zalrolin.android.ui.common.state.ButtonState
import com.zalrolin.android.ui.theme.components.ButtonSize
import ui.theme.affiliate.action
import ui.theme.affiliate.affiliateContentColorFor

/** Time in milliseconds a button ignores repeated clicks after one fired. */
internal const val animationDuration = 500L

/**
 * Used directly by CdiOutlinedButtonWithContent and CdiTextButton, and as CdiTextButtonWithIcon's
 * default, so those buttons do not follow a size style.
 */
internal val normalContentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)

private val smallContentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)

/** The padding and font size of a button of [size]. */
fun ButtonDefaults.buttonSizeStyle(size: ButtonSize = ButtonSize.NORMAL): CdiButtonStyle = when (size) {
    // NORMAL passes only the size and leaves padding and font size to CdiButtonStyle's own
    // defaults. SMALL supplies 12dp by 6dp padding and 12sp text.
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

/** Colors of a filled button on [backgroundColor], its label in the theme's content color for it. */
@Composable
fun ButtonDefaults.solidCdiButtonColors(backgroundColor: Color = MaterialTheme.colors.action): ButtonColors {
    // The label color is chosen for the background, so a custom backgroundColor gets a matching
    // label without passing one. The disabled states keep both hues at 0.38 alpha, so a fully
    // opaque color is drawn at 38% opacity.
    val contentColor = affiliateContentColorFor(backgroundColor)
    return buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        disabledBackgroundColor = backgroundColor.copy(alpha = 0.38f),
        disabledContentColor = contentColor.copy(alpha = 0.38f)
    )
}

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
    // remember keeps one Debouncer across recompositions, so whatever it holds between clicks is
    // not reset when the button redraws. Each placement of the button gets its own Debouncer.
    val debouncer = remember { Debouncer() }
    // Read with isEnabled rather than the loading-aware enabled flag below. While loading, the
    // border and spinner therefore keep the enabled color even though the button itself is
    // disabled.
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

/** An outlined button drawing [content] in a centered row, its border in the content color. */
@Composable
fun CdiOutlinedButtonWithContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.outlinedCdiButtonColors(),
    content: @Composable RowScope.() -> Unit,
) {
    // Unlike CdiOutlinedButton this variant has no loading state, so enabled follows isEnabled
    // alone and the border color tracks it directly.
    val debouncer = remember { Debouncer() }
    OutlinedButton(
        onClick = { debouncer.debounce(onClick) },
        modifier = modifier,
        enabled = isEnabled,
        border = BorderStroke(1.dp, colors.contentColor(isEnabled).value),
        colors = colors,
        contentPadding = normalContentPadding,
        content = content
    )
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
    // When colors is null, the label color is picked here: primary for dialog buttons, otherwise
    // the content color inherited from the surrounding composition. The disabled color is that
    // choice at 0.38 alpha.
    TextButton(
        onClick = { debouncer.debounce(onClick) },
        modifier = modifier,
        enabled = isEnabled,
        colors = colors ?: ButtonDefaults.cdiTextButtonColors(
            if (isDialogButton) MaterialTheme.colors.primary else LocalContentColor.current
        ),
        contentPadding = normalContentPadding
    ) {
        // Always uses the normal size style, so a text button's label never shrinks. Its padding
        // likewise stays at normalContentPadding.
        CdiButtonLabel(text, ButtonDefaults.buttonSizeStyle())()
    }
}

/**
 * A filled button showing [text], or a progress spinner while [isLoading]. Clicks closer together
 * than [animationDuration] fire once.
 */
@Composable
fun CdiButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    buttonSize: CdiButtonStyle = ButtonDefaults.buttonSizeStyle(),
    colors: ButtonColors = ButtonDefaults.solidCdiButtonColors(),
) {
    // The arguments are passed by position, so they must stay in CdiCustomButton's parameter
    // order. isEnabled and isLoading are both Boolean, so swapping them there would still compile.
    CdiCustomButton(modifier, onClick, isEnabled, isLoading, colors, buttonSize) {
        CdiButtonLabel(text, buttonSize)()
    }
}

/** A filled button drawing [content] in a centered row, or a progress spinner while [isLoading]. */
@Composable
fun CdiCustomButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    colors: ButtonColors = ButtonDefaults.solidCdiButtonColors(),
    buttonSize: CdiButtonStyle = ButtonDefaults.buttonSizeStyle(),
    content: @Composable RowScope.() -> Unit,
) {
    val debouncer = remember { Debouncer() }
    Button(
        onClick = { debouncer.debounce(onClick) },
        modifier = modifier,
        enabled = isEnabled && !isLoading,
        colors = colors,
        contentPadding = buttonSize.contentPadding
    ) {
        if (isLoading) {
            // contentColor(true) fixes the spinner to the enabled content color. The button is
            // disabled while loading, so asking for its actual state would draw the spinner at
            // 0.38 alpha.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = colors.contentColor(true).value,
                strokeWidth = 2.dp
            )
        } else {
            // CdiCustomButtonContent wraps the caller's row content, and the trailing call draws
            // it. CdiButton's label reaches this point the same way.
            CdiCustomButtonContent(content)()
        }
    }
}

/** A borderless button showing [icon] before [text], the text underlined if [underline]. */
@Composable
fun CdiTextButtonWithIcon(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.cdiTextButtonColors(LocalContentColor.current),
    underline: Boolean = false,
    contentPadding: PaddingValues = normalContentPadding,
    icon: @Composable () -> Unit,
) {
    val debouncer = remember { Debouncer() }
    TextButton(
        onClick = { debouncer.debounce(onClick) },
        modifier = modifier,
        enabled = isEnabled,
        colors = colors,
        contentPadding = contentPadding
    ) {
        icon()
        // The 8dp spacer separates the icon from the text. The text uses plain Text, so it ignores
        // any size style and takes the content color the button provides.
        Spacer(Modifier.width(8.dp))
        Text(text = text, textDecoration = if (underline) TextDecoration.Underline else null)
    }
}

/**
 * The secondary (outlined) and primary (filled) buttons of a step side by side, each drawn from
 * its state; a button whose state is not visible is left out. [onFooterAction] replaces the
 * secondary state's click and [enabled] the primary state's enabled flag.
 */
@Composable
fun CdiActionButtons(
    secondaryText: ButtonState,
    primaryText: ButtonState,
    modifier: Modifier = Modifier,
    onFooterAction: () -> Unit = secondaryText.onClick,
    enabled: Boolean = primaryText.isEnabled,
) {
    // Each visible button gets weight 1f. Two visible buttons therefore split the row equally
    // after the 16dp gap, a single visible button takes the full width, and the row is empty when
    // neither is visible.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The secondary button takes its enabled flag from its own state but its click from
        // onFooterAction. onFooterAction defaults to that state's onClick when the caller gives
        // none.
        if (secondaryText.isVisible) {
            CdiOutlinedButton(
                text = cdiStringResource(secondaryText.buttonText),
                modifier = Modifier.weight(1f),
                onClick = onFooterAction,
                isEnabled = secondaryText.isEnabled,
                isLoading = secondaryText.isLoading
            )
        }
        // The primary button reads enabled instead of primaryText.isEnabled, so a caller can
        // disable it without building a new ButtonState.
        if (primaryText.isVisible) {
            CdiButton(
                text = cdiStringResource(primaryText.buttonText),
                modifier = Modifier.weight(1f),
                onClick = primaryText.onClick,
                isEnabled = enabled,
                isLoading = primaryText.isLoading
            )
        }
    }
}
