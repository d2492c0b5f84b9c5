package ui.theme.affiliate

import androidx.compose.ui.graphics.Color

internal interface ColorsSource {
    /**
     * Implementers inherit Color.b.j() unless they override this property.
     */
    val onPrimaryColor: Long
        get() = Color.b.j()
}
