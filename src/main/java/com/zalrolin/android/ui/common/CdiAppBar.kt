package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

/**
 * Top app bar with a title, an optional subtitle below it, an optional navigation icon button and
 * trailing actions.
 */
@Composable
fun CdiAppBar(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    navigationIcon: ImageVector? = null,
    onNavigationClick: () -> Unit = {},
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    actions: @Composable RowScope.() -> Unit = CdiAppBarComposables.`scopeSlot-1`,
) {
    TopAppBar(
        title = {
            Column {
                Text(text = title, maxLines = 1, overflow = TextOverflow.Ellipsis)
                subtitle?.let {
                    Text(text = it, style = MaterialTheme.typography.caption, maxLines = 1)
                }
            }
        },
        modifier = modifier,
        // Without an icon the title starts at the bar's edge, with no empty button slot.
        navigationIcon = navigationIcon?.let { icon ->
            {
                IconButton(onClick = onNavigationClick) {
                    Icon(imageVector = icon, contentDescription = null)
                }
            }
        },
        actions = actions,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation
    )
}
