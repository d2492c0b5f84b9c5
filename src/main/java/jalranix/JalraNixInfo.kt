/*
 * Shows a full-screen info with only an icon, a title and buttons.
 */
package jalranix

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import com.zalrolin.android.ui.common.CdiInfoView

/**
 * A full-screen info view sliding in with [visibleState]: the style's icon in its colour, the
 * [title] and the [buttons].
 */
@Composable
fun JalraNix(
    title: String,
    customColors: AppButtonDefaults,
    visibleState: MutableTransitionState<Boolean>,
    buttons: @Composable ColumnScope.() -> Unit
) {
    // Slides in and out with visibleState through jalraNix.
    JalraNixComposables.jalraNix(visibleState = visibleState) {
        // The content lambda is empty, so CdiInfoView draws no body between the title and the
        // buttons; the icon is tinted with customColors.color and has no content description.
        CdiInfoView(
            image = { Icon(customColors.icon, contentDescription = null, tint = customColors.color) },
            title = title,
            content = {},
            buttons = buttons
        )
    }
}
