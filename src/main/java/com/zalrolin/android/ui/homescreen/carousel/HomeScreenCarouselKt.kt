/*
 * Lays out the carousel items in a horizontally scrolling lazy row on a surface and passes both
 * card callbacks through unchanged. The user can scroll the row only when
 * uiState.isFirstItemNotBanner is true.
 */
package com.zalrolin.android.ui.homescreen.carousel

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.homescreen.state.CarouselUiState
import app.ui.components.CdiSurface
import app.video.carousel.CarouselItem

@Composable
fun HomeScreenCarousel(
    uiState: CarouselUiState = CarouselUiState(),
    onLoadImageError: (Int) -> Unit = {},
    onCardClicked: (CarouselItem) -> Unit = {}
) {

    CdiSurface(color = MaterialTheme.colors.surface) {

        val items = uiState.items

        LazyRow(
            modifier = Modifier.padding(vertical = 10.dp),
            userScrollEnabled = uiState.isFirstItemNotBanner
        ) {
            // A 10 dp spacer goes before every card, which also leaves a gap before the first one.
            itemsIndexed(items) { index, item ->
                Spacer(Modifier.width(10.dp))
                HomeScreenCarouselCard(
                    modifier = when (index) {
                        // Only the last card gets end padding, so the row closes with the same 10
                        // dp gap. With three items, indices 0 and 1 get a plain Modifier and index
                        // 2 gets the padding.
                        items.lastIndex -> Modifier.padding(end = 10.dp)
                        else -> Modifier
                    },
                    item = item,
                    indexClick = onLoadImageError,
                    itemClick = onCardClicked
                )
            }
        }
    }
}
