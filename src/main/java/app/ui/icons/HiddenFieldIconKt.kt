/*
 * Provides a show or hide toggle icon for a field. HiddenFieldIcon uses a flag to pick one of two
 * Icon composables. Each of those pairs a drawable with a matching description and tints it with
 * the enclosing content colour.
 */
package app.ui.icons

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R

/**
 * isVisible defaults to true, so calling this with no argument draws the hide drawable.
 */
@Composable
fun HiddenFieldIcon(
    isVisible: Boolean = true
) {
    when (isVisible) {
        // When the field is visible, the ic_hide drawable is drawn with the hide description.
        true -> VisibleHiddenFieldIcon()
        // When the field is not visible, the ic_show drawable is drawn with the show description.
        false -> InvisibleHiddenFieldIcon()
    }
}

/**
 * The modifier is used only when this is called directly, because HiddenFieldIcon passes none.
 */
@Composable
fun InvisibleHiddenFieldIcon(
    modifier: Modifier = Modifier
) {
    // The tint comes from LocalContentColor, so it follows the surrounding component's content
    // colour.
    Icon(
        painter = painterResource(id = R.drawable.ic_show),
        contentDescription = stringResource(id = R.string.show_current_field),
        modifier = modifier,
        tint = LocalContentColor.current
    )
}

@Composable
fun VisibleHiddenFieldIcon(
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(id = R.drawable.ic_hide),
        contentDescription = stringResource(id = R.string.hide_current_field),
        modifier = modifier,
        tint = LocalContentColor.current
    )
}
