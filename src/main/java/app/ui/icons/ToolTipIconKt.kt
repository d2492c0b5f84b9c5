/*
 * Draws the outlined Info vector as a tooltip icon. Its content description is built from two
 * string resources and then lowercased.
 */
package app.ui.icons

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info

/**
 * The tint defaults to the enclosing content colour unless the caller passes one.
 */
@Composable
fun ToolTipIcon(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) {
    // The tool_tip string is passed as the format argument of icon_content_description, and
    // lowercase() then applies to the whole formatted result.
    Icon(
        imageVector = Icons.Outlined.Info,
        contentDescription = stringResource(
            id = R.string.icon_content_description,
            stringResource(id = R.string.tool_tip)
        ).lowercase(),
        modifier = modifier,
        tint = tint
    )
}
