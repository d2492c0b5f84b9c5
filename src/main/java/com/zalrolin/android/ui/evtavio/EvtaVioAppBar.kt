/*
 * Builds the top bar and tab row for the bets screen. The app bar shows a localized title and a
 * back arrow that clears focus before calling the caller's handler. It also has an overflow menu
 * with one entry, and that entry's click is forwarded as an Int to onTabSelected. The tab row
 * renders every EvtaVioTabs value as an uppercase text tab and reports the clicked enum value.
 */
package com.zalrolin.android.ui.evtavio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.CdiAppBar
import com.zalrolin.android.ui.common.CdiOverflowMenu
import com.zalrolin.android.ui.common.CdiTabRow
import com.zalrolin.android.ui.common.TabRowState
import com.zalrolin.android.ui.common.TextTab
import com.zalrolin.android.ui.common.rememberCdiTabRowState
import java.util.Locale

@Composable
fun EvtaVioAppBar(
    onNavigationClick: () -> Unit = { },
    onActionClick: () -> Unit = { },
    onTabSelected: (Int) -> Unit = { }
) {
    val focusManager = LocalFocusManager.current
    val title = stringResource(id = R.string.my_bets_my_bets)
    val navIcon = Icons.Filled.ArrowBack
    // Keyed on both the handler and the focus manager, so the lambda is rebuilt only when either
    // changes. Passing force = true clears the current focus even if the focused element would
    // otherwise keep it.
    val onNavClick: () -> Unit = remember(onNavigationClick, focusManager) {{ focusManager.clearFocus(true); onNavigationClick() }}
    CdiAppBar(
        title = title,
        navigationIcon = navIcon,
        onNavigationClick = onNavClick,
        actions = {
            val actions = listOf(
                R.string.accessibility_bet_history
            )

            CdiOverflowMenu(
                list = actions,
                onItemClick = onTabSelected
            )
        }
    )
}

@Composable
fun EvtaVioTabRow(
    state: TabRowState = rememberCdiTabRowState(tabs = EvtaVioTabs.values().toList()),
    onTabSelected: (EvtaVioTabs) -> Unit = { }
) {
    CdiTabRow(
        tabRowState = state,
        tabContent = {
            val tabs = it.tab as EvtaVioTabs
            val selected = it.selected
            val text = stringResource(tabs.displayName).uppercase(Locale.ROOT)

            TextTab(
                selected = selected,
                text = text,
                onClick = { onTabSelected(tabs) }
            )
        }
    )
}
