/*
 * Shows a scrollable list of overflow menu entries for a bottom sheet, one row per OverflowItem.
 * The public composable passes the same click callback to every row, so a tap reports which item
 * was chosen; an empty list draws nothing.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.homescreen.state.OverflowItem

@Composable
fun CdiOverflowBottomSheetContent(
    list: List<OverflowItem> = listOf(),
    itemClick: (OverflowItem) -> Unit = {},
) {
    LazyColumn {
        // Rows keep the order of the list, and each one hands its own item to itemClick.
        items(list) { CdiOverflowBottomSheetItem(it, onItemClick = itemClick) }
    }
}

@Composable
private fun CdiOverflowBottomSheetItem(
    item: OverflowItem,
    onItemClick: (OverflowItem) -> Unit = {},
) {
    Row(
        modifier =
            Modifier
                .padding(
                    horizontal = 16.dp,
                )
                .clickable {
                    // Since clickable comes after the horizontal padding, the 16dp side margins
                    // are outside the tappable area.
                    onItemClick(item)
                },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(item.title),
            modifier =
                Modifier.weight(1f).padding(
                    vertical = 10.dp,
                ),
        )
        
        // A null icon means no icon at all, even for the favorite items; for those, the icon value
        // only decides whether one is drawn.
        item.icon?.let {
            when (item) {
                OverflowItem.FAVORITE_TRACK, OverflowItem.UNFAVORITE_TRACK -> {
                    // FAVORITE_TRACK passes favorite = true and UNFAVORITE_TRACK passes false,
                    // tinted with the theme's primary color.
                    FavoriteIcon(favorite = item == OverflowItem.FAVORITE_TRACK, tint = MaterialTheme.colors.primary)
                }

                else -> {
                    // Null contentDescription marks the 18dp image as decorative for accessibility
                    // services.
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier =
                            Modifier.size(
                                18.dp,
                            ),
                    )
                }
            }
        }
    }
}
