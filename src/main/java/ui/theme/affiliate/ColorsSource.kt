package ui.theme.affiliate

import androidx.compose.ui.graphics.Color

internal interface ColorsSource {
    /**
     * Implementers inherit Color.White unless they override this property.
     */
    val onPrimaryColor: Color
        get() = Color.White
}
