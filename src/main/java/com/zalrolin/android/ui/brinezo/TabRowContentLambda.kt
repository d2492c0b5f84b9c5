package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.ui.common.IndexedTab
import com.zalrolin.android.ui.common.TextTab
import iconshapes.notificationDot
import icons.IconSets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.state.BrineZoTab
import theme.cdiError

/**
 * Tab row content lambda for custom tab rendering.
 *
 * Renders individual tab buttons for the Stable Alerts tab row, displaying tab labels
 * and notification indicators for tabs with new content. Handles tab click events
 * by scrolling the pager and updating the selected tab state.
 *
 * @param scope Coroutine scope for animations.
 * @param pagerState State for pager navigation.
 * @param onTabSelected Callback when a tab is selected.
 */
private class TabRowContentLambda(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val onTabSelected: (BrineZoTab) -> Unit
) : @Composable IndexedTab.() -> Unit {

    @Composable
    override fun invoke(p1: IndexedTab) {
        val indexedTab = p1
        // The cast throws if the tab row is given tabs that are not BrineZoTab.
        val it = indexedTab.tab as BrineZoTab
        val selected = indexedTab.selected
        // Resolve tab label from the tab type
        val tabLabel = pluralStringResource(it.type.displayName, 2)

        // Start scrolling the pager to the tab, then report the selection.
        val onClick = remember(scope, pagerState, it, onTabSelected) {
            {
                // The scroll animation runs in its own coroutine, so the selection callback fires
                // right away without waiting for the animation to finish.
                scope.launch {
                    // Page index is the enum ordinal of the tab type, so page order must match the
                    // declaration order of FavoriteItemType.
                    pagerState.animateScrollToPage(it.type.ordinal)
                }
                onTabSelected.invoke(it)
            }
        }
        TextTab(
            selected = selected,
            onClick = onClick,
            icon = {
                // Show notification dot for tabs with new content
                if (it.showRedDot) {
                    // The dot is drawn only when showRedDot is set; otherwise the tab has no icon
                    // at all.
                    Icon(
                        imageVector = IconSets.default.notificationDot,
                        contentDescription = stringResource(R.string.favorites_content_description_new_content_indicator),
                        modifier = Modifier.size(10.dp),
                        tint = MaterialTheme.colors.cdiError
                    )
                }
            },
            text = tabLabel
        )
    }
}
