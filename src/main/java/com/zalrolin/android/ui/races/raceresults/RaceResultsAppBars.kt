/*
 * Provides the three app bars of the race results screens, all built on CdiAppBar with different
 * navigation icons and actions. The list bar has a menu button and a calendar action. A race's bar
 * has a back arrow, a clickable modifier passed to the bar for picking another race, and an
 * optional replay action. The detail bar's close button calls onBack and then onAction, in that
 * order, and offers a retry action only while [showActions] is true.
 */
package com.zalrolin.android.ui.races.raceresults

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAppBar

/** The results list's bar: the menu button ([onBackClick]) and the calendar that picks another day. */
@Composable
fun RaceResultsListAppBar(title: String, subtitle: String?, onBackClick: () -> Unit, onCalendarClick: () -> Unit) =
    CdiAppBar(title = title, subtitle = subtitle, navigationIcon = Icons.Default.Menu, onNavigationClick = onBackClick) {
        // The calendar is the list bar's only action and always shows.
        IconButton(onClick = onCalendarClick) {
            Icon(Icons.Default.DateRange, contentDescription = stringResource(R.string.content_desc_calendar_icon))
        }
    }

/**
 * A race's results bar: back to the list; tapping the title picks another race of the track; the
 * replay button shows while [showBack] (the race has a replay) and calls [onCopyClick].
 */
@Composable
fun RaceResultsAppBar(
    title: String,
    subtitle: String,
    showBack: Boolean,
    onBackClick: () -> Unit,
    onCopyClick: () -> Unit,
    onTitleClick: () -> Unit
) = CdiAppBar(
    modifier = Modifier.clickable(onClick = onTitleClick),
    title = title,
    subtitle = subtitle,
    navigationIcon = Icons.Default.ArrowBack,
    onNavigationClick = onBackClick
) {
    // Without the flag the bar has no actions; with it, the play icon calls onCopyClick.
    if (showBack) {
        IconButton(onClick = onCopyClick) {
            Icon(Icons.Default.PlayArrow, contentDescription = stringResource(R.string.watch_video_content_desc))
        }
    }
}

/** The bar over a race whose results failed to load: close ([onAction]), and retry while [showActions]. */
@Composable
fun RaceResultsDetailAppBar(
    title: String,
    subtitle: String,
    showActions: Boolean,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onAction: () -> Unit
) = CdiAppBar(title = title, subtitle = subtitle, navigationIcon = Icons.Default.Close, onNavigationClick = {
    onBack()
    onAction()
}) {
    // Retry shows only while the flag is true; otherwise the close button is the only control.
    if (showActions) {
        IconButton(onClick = onRetry) {
            Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.retry))
        }
    }
}
