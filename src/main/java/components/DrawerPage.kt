/*
 * A minimal screen for drawer destinations. ToolbarUIState holds the bar's text and the resource
 * for its menu button's label. DrawerPage draws these inside InsetScreen as a TopAppBar whose menu
 * icon calls back to the caller.
 */
package components

import androidx.annotation.StringRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.ui.common.InsetScreen

/** The bar of a page opened from the drawer: its [title] and how its menu button reads out. */
data class ToolbarUIState(val title: String, @StringRes val navigationContentDescription: Int)

/** A drawer page: an app bar whose menu button calls [onNavClick], to open or close the drawer. */
@Composable
fun DrawerPage(toolbarUIState: ToolbarUIState, onNavClick: () -> Unit) {
    InsetScreen {
        TopAppBar(
            title = { Text(toolbarUIState.title) },
            navigationIcon = {
                IconButton(onClick = onNavClick) {
                    // The description is read from resources at each composition, so it follows
                    // the current locale.
                    Icon(Icons.Filled.Menu, contentDescription = stringResource(toolbarUIState.navigationContentDescription))
                }
            }
        )
    }
}
