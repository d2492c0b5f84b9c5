/*
 * Renders a page header: CdiAppBar on top, then a padded line of text resolved from the state's
 * string resource.
 */
package toolbar

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.CdiAppBar

/** A page with a bar: its [title], a back arrow or the drawer's menu icon, and the text [background] under the bar. */
data class ToolbarState(@StringRes val background: Int, val title: String, val showBackArrow: Boolean = false)

@Composable
fun Toolbar(toolbarState: ToolbarState, onNavIconClicked: () -> Unit) {
    Column {
        // One callback serves both icons, so the caller decides whether a click goes back or opens
        // the drawer, in line with showBackArrow.
        CdiAppBar(
            title = toolbarState.title,
            navigationIcon = if (toolbarState.showBackArrow) Icons.AutoMirrored.Filled.ArrowBack else Icons.Filled.Menu,
            onNavigationClick = onNavIconClicked
        )
        // stringResource resolves the id during composition, and an id missing from the resources
        // throws there.
        Text(
            text = stringResource(toolbarState.background),
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.body1
        )
    }
}
