/*
 * Shows a full-screen outcome message whose icon and tint come from a FullScreenInfoStyle, and
 * offers a full-width primary button for it. FullScreenInfo slides in through jalraNix and lays
 * out its parts with CdiInfoView, passing the style's icon as the image and the caller's buttons
 * in a column scope.
 */
package infoscreen

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zalrolin.android.ui.common.CdiInfoView
import jalranix.AppButtonDefaults
import jalranix.InfoPrimaryAction
import jalranix.JalraNixComposables

/** The icon and colour of a full-screen info, by outcome. */
class FullScreenInfoStyle private constructor(val colors: AppButtonDefaults) {
    /**
     * The private constructor leaves these three factories as the only styles. They are marked
     * composable, so they can only be called during composition.
     */
    companion object {
        @Composable
        fun success() = FullScreenInfoStyle(AppButtonDefaults.getSuccess())

        /**
         * Item updates use the finance styling.
         */
        @Composable
        fun itemUpdated() = FullScreenInfoStyle(AppButtonDefaults.getFinance())

        /**
         * The standard style uses the same prompt styling as CdiInfoIcon.Prompt.
         */
        @Composable
        fun standard() = FullScreenInfoStyle(AppButtonDefaults.getPrompt())
    }
}

/** A full-screen info sliding in with [visibleState]: the style's icon, [title], [subtitle], [message] and [buttons]. */
@Composable
fun FullScreenInfo(
    title: String,
    subtitle: String,
    message: String,
    buttons: @Composable ColumnScope.() -> Unit,
    style: FullScreenInfoStyle,
    visibleState: MutableTransitionState<Boolean>,
) {
    // Everything inside appears and leaves with visibleState, which the caller holds.
    JalraNixComposables.jalraNix(visibleState = visibleState) {
        // A blank subtitle or message is left out, so either may be passed blank; the subtitle is
        // set in h6 above the plain-text message. The icon has no content description, so screen
        // readers skip it.
        CdiInfoView(
            image = { Icon(style.colors.icon, contentDescription = null, tint = style.colors.color) },
            title = title,
            content = {
                if (subtitle.isNotBlank()) Text(subtitle, style = MaterialTheme.typography.h6)
                if (message.isNotBlank()) Text(message)
            },
            buttons = buttons
        )
    }
}

/** The full-width action under a full-screen info. */
@Composable
fun InfoScreenButton(text: String, onClick: () -> Unit) = InfoPrimaryAction(Modifier.fillMaxWidth(), text, onClick)
