/*
 * Draws the list row at a given index as an AnimatedAlertContent card and forwards the
 * constructor's click callbacks unchanged. It reads uiState.isCollapseActiveItemsGroup on every
 * call to decide what shows, and it ignores the LazyItemScope receiver p1.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.k
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import app.ui.state.BrineZoUIState

// Content of one item in the list; hidden while the active items group is collapsed.
class LazyItemContent(
    private val items: List<Any?>,
    private val uiState: BrineZoUIState,
    private val headerActionText: String,
    private val onEditClick: (Any?) -> Unit,
    private val onRemoveClick: (Any?) -> Unit,
    private val onBetResultsButtonClick: (Any?) -> Unit,
    private val onItemHeaderActionClick: (Any?, Any?) -> Unit,
    private val onAllEntriesClick: (Any?, String) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int
    ) {
        val it = p2
        // The cast throws if the entry at this index is not a FavoriteItemWithRaces, and items[it]
        // throws if the index is outside the list.
        val item = items[it] as FavoriteItemWithRaces
        // The exit transition is None, so collapsing removes the card without animating it out.
        AnimatedVisibility(
            visible = !uiState.isCollapseActiveItemsGroup,
            enter = k(),
            exit = ExitTransition.None
        ) {
            AnimatedAlertContent(
                item = item,
                headerActionText = headerActionText,
                onEditClick = onEditClick,
                onRemoveClick = onRemoveClick,
                onBetResultsButtonClick = onBetResultsButtonClick,
                onHeaderActionClick = onItemHeaderActionClick,
                onAllEntriesClick = onAllEntriesClick
            )
        }
        // The spacer checks the same flag as the card's visibility, so a collapsed group leaves no
        // 12 dp gaps behind.
        if (!uiState.isCollapseActiveItemsGroup) {
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

}
