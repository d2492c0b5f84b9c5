/*
 * Builds a full-screen message with an icon style by handing off to CdiDetailsInfo. InfoLayout
 * passes no subtitle text, puts content in CdiDetailsInfo's subtitle block and puts actions in its
 * content slot, so the actions are drawn last.
 */
package info

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import jalranix.CdiDetailsInfo
import jalranix.CdiInfoIcon

/** How an [InfoLayout] is marked: the icon drawn above its title. */
class InfoStyle private constructor(val icon: CdiInfoIcon) {
    /**
     * The private constructor leaves these factories as the only way to make a style, so only the
     * Success or Error icon can appear.
     */
    companion object {
        fun success() = InfoStyle(CdiInfoIcon.Success)

        fun error() = InfoStyle(CdiInfoIcon.Error)
    }
}

/** A full-screen message sliding in with [visibleState]: [style]'s icon over [title], then [content] and the [actions]. */
@Composable
fun InfoLayout(
    title: String,
    content: @Composable () -> Unit,
    actions: @Composable () -> Unit,
    style: InfoStyle,
    visibleState: MutableTransitionState<Boolean>,
) = CdiDetailsInfo(title, "", content, actions, style.icon, visibleState)
