package app.ui.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Content of a CdiButton: shows [text] in the font size of [style].
 */
internal fun CdiButtonLabel(
    text: String,
    style: CdiButtonStyle
): @Composable () -> Unit = {
    Text(
        text = text,
        fontSize = style.fontSize
    )
}
