/*
 * Bundles a button's size, content padding and label font size.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.TextUnit
import com.zalrolin.android.ui.theme.components.ButtonSize

/**
 * The default unspecified font size makes the Text in CdiButtonLabel use its text style's size.
 */
class CdiButtonStyle(
    val buttonSize: ButtonSize,
    val contentPadding: PaddingValues = normalContentPadding,
    val fontSize: TextUnit = TextUnit.Unspecified
)
