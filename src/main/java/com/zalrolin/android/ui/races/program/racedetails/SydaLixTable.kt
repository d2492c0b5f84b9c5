/*
 * Lays out a bordered, rounded table. Each map in the list becomes one horizontal row, and each
 * map entry becomes a cell showing the key on a shaded line above its value. SydaLixTable picks
 * each row's height from its position and passes it to TableRow. TableRow splits the row width
 * evenly among its entries and hands each one to TableCell.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalrolin.android.utilities.empty
import ui.theme.affiliate.surfaceSecondary
import ui.theme.affiliate.surfaceTertiary

/**
 * Height of each of the two stacked lines in a cell of the first two rows, so such a cell is 56.dp
 * tall in all.
 */
private val shortRowHeight = 28.dp

/**
 * Line height for rows after the second, making each of their cells 88.dp tall.
 */
private val tallRowHeight = 44.dp

// A cell shows its first text on a shaded line above its second text.
@Composable
private fun RowScope.TableCell(
    firstText: String,
    secondText: String,
    weight: Float,
    rowHeight: Dp = shortRowHeight
) {
    // The weight gives this cell its share of the row width, relative to the weights of the other
    // cells in the same row.
    Column(
        modifier = Modifier.weight(weight),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = rowHeight)
                .background(MaterialTheme.colors.surfaceSecondary)
        ) {
            // This is the only weighted child of its Row, so it takes the whole width whatever the
            // weight value, and the text centres across the full cell.
            Text(
                text = firstText,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(0.9f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = rowHeight)
        ) {
            Text(
                text = secondText,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(0.9f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
    }
}

/**
 * Cells follow the map's iteration order, and a null value shows as an empty second line.
 */
@Composable
private fun TableRow(data: Map<String, String?>, rowHeight: Dp = shortRowHeight) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Each cell gets 1/size of the width, so a three-entry map gives each cell a third. An
        // empty map draws no cells, so the division is never evaluated.
        data.forEach { item ->
            TableCell(
                firstText = item.key,
                secondText = item.value ?: String.empty(),
                weight = 1f / data.size,
                rowHeight = rowHeight
            )
        }
    }
}

/**
 * List order sets row order from top to bottom.
 */
@Composable
fun SydaLixTable(rows: List<Map<String, String?>>) {
    // Padding comes before the clip and border, so the 12.dp inset sits outside the rounded
    // outline.
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(5.dp))
            .clip(shape = RoundedCornerShape(5.dp))
            .border(
                width = 1.dp,
                color = MaterialTheme.colors.surfaceTertiary,
                shape = RoundedCornerShape(5.dp)
            )
    ) {
        // The first two rows use the short height, all later rows the tall one.
        rows.forEachIndexed { index, it ->
            TableRow(
                data = it,
                rowHeight = if (index > 1) tallRowHeight else shortRowHeight
            )
        }
    }
}
