/*
 * Provides two app bar overloads. The search overload shows either a search field or the plain
 * bar. Its plain bar delegates to the first overload with no subtitle, appending a search icon
 * button after the caller's actions. Which branch appears depends only on
 * searchBarState.isVisible, and the caller's callbacks flip that state.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.search.CdiSearchBar
import com.zalrolin.android.ui.common.search.SearchBarState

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
                // The title and subtitle each stay on one line. Only the title shows an ellipsis
                // when cut.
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
                    // The icon has no content description, so screen readers get nothing from the
                    // icon itself.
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

/**
 * App bar with a search action: while the search bar state is visible the bar holds the search
 * field instead of the title, navigation icon and actions.
 */
@Composable
fun CdiAppBar(
    modifier: Modifier = Modifier,
    title: String,
    searchBarState: SearchBarState,
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    navigationIcon: ImageVector? = null,
    onNavigationClick: () -> Unit = {},
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    actions: @Composable RowScope.() -> Unit = CdiAppBarComposables.`scopeSlot-2`,
    onSearchClick: () -> Unit = {},
    onSearchClear: () -> Unit = {},
    onSearchClose: () -> Unit = {},
    onSearchSubmit: () -> Unit = {},
    onSearchInput: (String) -> Unit = {},
) {
    // The visible branch replaces the whole bar, so [title], [navigationIcon] and [actions] are
    // not shown.
    if (searchBarState.isVisible) {
        TopAppBar(
            modifier = modifier,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation
        ) {
            // Passes the searchBarState fields and the search callbacks on to CdiSearchBar. Its
            // back action runs [onSearchClose].
            CdiSearchBar(
                query = searchBarState.searchText,
                placeholder = searchBarState.placeHolderText,
                pageSize = searchBarState.maxLength,
                isLoading = searchBarState.enabled,
                isExpanded = searchBarState.autoFocusSearchBar,
                onSearch = onSearchSubmit,
                onClear = onSearchClear,
                onBack = onSearchClose,
                onQueryChanged = onSearchInput
            )
        }
    } else {
        // The subtitle is never set here, so the plain bar always shows the title alone.
        CdiAppBar(
            modifier = modifier,
            title = title,
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            navigationIcon = navigationIcon,
            onNavigationClick = onNavigationClick,
            elevation = elevation,
            actions = {
                actions()
                IconButton(onClick = onSearchClick) {
                    // The search icon has a content description, unlike the navigation icon.
                    Icon(imageVector = Icons.Default.Search, contentDescription = stringResource(R.string.search))
                }
            }
        )
    }
}
