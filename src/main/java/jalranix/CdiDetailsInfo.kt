/*
 * Lays out a centred full-screen info column and maps each CdiInfoIcon to the button styling whose
 * icon and colour it draws. CdiDetailsInfo wraps the column in jalraNix so that it slides with
 * visibleState. It then draws the icon, the title, the subtitle if there is one, and the two
 * slots, in that order.
 */
package jalranix

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The icon shown above a [CdiDetailsInfo] title; [None] shows none. */
enum class CdiInfoIcon {
    Success,
    Error,
    Prompt,
    None;

    /**
     * Resolves the icon's styling during composition. None yields null, so no icon is drawn.
     */
    @Composable
    fun style(): AppButtonDefaults? = when (this) {
        Success -> AppButtonDefaults.getSuccess()
        Error -> AppButtonDefaults.getError()
        Prompt -> AppButtonDefaults.getPrompt()
        None -> null
    }
}

/**
 * Full-screen info content sliding in with [visibleState]: the [icon], [title], [subTitle] (when not
 * blank), [subTitleBlock], then [content], centred in a column.
 */
@Composable
fun CdiDetailsInfo(
    title: String,
    subTitle: String,
    subTitleBlock: @Composable () -> Unit,
    content: @Composable () -> Unit,
    icon: CdiInfoIcon,
    visibleState: MutableTransitionState<Boolean>,
) {
    JalraNixComposables.jalraNix(visibleState = visibleState) {
        // Fills the screen inside 24dp of padding. spacedBy with CenterVertically puts 16dp
        // between children and centres the whole group vertically.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Draws the icon at 64dp in the style's colour with no content description, so
            // accessibility services skip it; a null style draws nothing.
            icon.style()?.let { Icon(it.icon, contentDescription = null, tint = it.color, modifier = Modifier.size(64.dp)) }
            Text(text = title, textAlign = TextAlign.Center, style = MaterialTheme.typography.h5)
            // A blank subtitle is skipped, so its 16dp gap is not added either, since spacing only
            // falls between children that are present.
            if (subTitle.isNotBlank()) {
                Text(text = subTitle, textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1)
            }
            // subTitleBlock always comes before content, and InfoLayout relies on this order to
            // put its actions last.
            subTitleBlock()
            content()
        }
    }
}
