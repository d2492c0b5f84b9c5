/*
 * Renders a padded, full-width column with a bold heading taken from the by_sire string resource,
 * then one row per summary item, with the name in bold on the left and its value pushed to the
 * right edge.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import dalteria.OffspringSummaryData

/**
 * Summary table of offspring statistics.
 */
@Composable
fun OffspringSummaryTable(
    summaryItems: List<OffspringSummaryData>,
) {
    // One bold body1 style is shared by the heading and every item name so they match; the values
    // use the default Text style.
    val labelStyle = MaterialTheme.typography.body1.copy(
        fontWeight = FontWeight.Bold,
    )

    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
    ) {
        Text(
            text = stringResource(id = R.string.by_sire),
            style = labelStyle,
        )

        Spacer(
            modifier = Modifier.height(10.dp),
        )

        // Rows follow list order, and an empty list leaves only the heading and the 10dp spacer.
        summaryItems.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp),
            ) {
                Text(
                    text = item.name,
                    style = labelStyle,
                )

                // This weighted spacer takes all width the two texts leave over, which is what
                // pins the value to the row's right edge.
                Spacer(
                    modifier = Modifier.weight(1f),
                )

                Text(
                    text = item.value,
                )
            }
        }
    }
}
