/*
 * Draws a Material tab row from a TabRowState and picks a scrollable or fixed-width row from its
 * scrollable flag. It draws nothing when the state has no tabs. Each tab is wrapped with its index
 * and a selection flag, then handed to the caller's tabContent, which can emit a TextTab.
 * rememberCdiTabRowState builds and caches the state. Both row variants draw the same
 * primary-colored indicator.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import java.util.Locale

@Composable
fun CdiTabRow(
    modifier: Modifier = Modifier,
    tabRowState: TabRowState = rememberCdiTabRowState(tabs = listOf()),
    tabContent: @Composable (IndexedTab) -> Unit
) {

    // With no tabs the indicator has no position to point at, so the row is skipped instead of
    // being drawn empty.
    if (tabRowState.tabs.isEmpty()) {
        return
    }

    // Both branches pass identical indicator and tab lambdas and differ only in the container, so
    // an edit to one branch should be mirrored in the other. The indicator indexes tabPositions by
    // selectedTabIndex, so that index must lie within 0 until tabs.size.
    if (tabRowState.scrollable) {
        ScrollableTabRow(
            selectedTabIndex = tabRowState.selectedTabIndex,
            modifier = modifier,
            indicator = { tabPositions ->
                androidx.compose.material.TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[tabRowState.selectedTabIndex]),
                    height = dimensionResource(id = R.dimen.cdi_tab_elevation),
                    color = MaterialTheme.colors.primary
                )
            },
            tabs = {
                tabRowState.tabs.forEachIndexed { index, tab ->
                    val indexedTab = IndexedTab(
                        tab = tab,
                        index = index,
                        selected = tabRowState.selectedTabIndex == index
                    )

                    // Selection does not change here, so the caller's tab must handle clicks
                    // itself. selected is true only for the entry whose index equals
                    // selectedTabIndex, for example index 2 of 4 when selectedTabIndex is 2.
                    tabContent(indexedTab)
                }
            }
        )
    } else {
        TabRow(
            selectedTabIndex = tabRowState.selectedTabIndex,
            modifier = modifier,
            indicator = { tabPositions ->
                androidx.compose.material.TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[tabRowState.selectedTabIndex]),
                    height = dimensionResource(id = R.dimen.cdi_tab_elevation),
                    color = MaterialTheme.colors.primary
                )
            },
            tabs = {
                tabRowState.tabs.forEachIndexed { index, tab ->
                    val indexedTab = IndexedTab(
                        tab = tab,
                        index = index,
                        selected = tabRowState.selectedTabIndex == index
                    )

                    tabContent(indexedTab)
                }
            }
        )
    }
}

@Composable
fun rememberCdiTabRowState(tabs: List<Tab>, selectedTabIndex: Int = 0, scrollable: Boolean = false): TabRowState {
    // Only the tabs and the selected index are keys; a changed scrollable flag alone keeps the old state
    return remember(tabs, selectedTabIndex) {
        // The remember block rebuilds only when its keys change, so a new selectedTabIndex
        // produces a fresh TabRowState, while the same tabs and index return the cached instance.
        TabRowState(
            tabs = tabs,
            selectedTabIndex = selectedTabIndex,
            scrollable = scrollable
        )
    }
}

@Composable
fun TextTab(
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
    text: String
) {
    // The spoken description comes from a formatted string resource whose argument is the raw tab
    // text, not the uppercased label.
    val contentDescription = androidx.compose.ui.res.stringResource(
        id = R.string.tab_content_description,
        text
    )

    // Keying the lambda on the description keeps the same semantics block across recompositions
    // until the text changes.
    val tabSemantics: SemanticsPropertyReceiver.() -> Unit = remember(contentDescription) {
        {
            this.contentDescription = contentDescription
        }
    }

    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .semantics(
                properties = tabSemantics
            ),
        enabled = enabled,
        text = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Locale.ROOT keeps the uppercasing independent of the device language, so a tab
                // named "title" always reads "TITLE", even in locales whose rules map the letter i
                // differently.
                Text(
                    text = text.uppercase(Locale.ROOT),
                    style = MaterialTheme.typography.button
                )

                // The 2dp gap is added only when trailing content exists, so plain tabs get no
                // extra space after their label.
                if (trailingContent != null) {
                    Spacer(modifier = Modifier.width(2.dp))
                    trailingContent()
                }
            }
        }
    )
}
