/*
 * Draws a centered, full-width row of small circular dots, one per page, highlighting the dot
 * whose index matches the selected page.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun PageIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    selectedPage: Int
) = Row(modifier = modifier.wrapContentHeight().fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
    // With pageCount 3 and selectedPage 1, three dots are drawn and only the middle one is
    // highlighted; pageCount of zero or less gives an empty row, and a selectedPage outside 0
    // until pageCount highlights none.
    for (i in 0 until pageCount) {
        // the selected page's dot uses a different theme color than the others
        val color = if (selectedPage == i) MaterialTheme.colors.secondary else MaterialTheme.colors.surface
        // Padding comes before clip and background, so the 5dp margin stays uncolored and each dot
        // is an 8dp circle taking 18dp of space.
        Box(
            modifier = Modifier
                .padding(5.dp)
                .clip(CircleShape)
                .background(color = color)
                .size(8.dp)
        )
    }
}
