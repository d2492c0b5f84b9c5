/*
 * Shows the number-of-shares-selected label over the given count, printed as a plain integer. The
 * label keeps to one line and ends with an ellipsis when it doesn't fit.
 */
package com.zalrolin.android.ui.melvotec

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.zalrolin.android.R

@Composable
fun RowScope.ShareDataCount(
    modifier: Modifier = Modifier,
    count: Int
) {
    MelvoTecDataItem(
        modifier = modifier,
        label = {
            Text(
                text = stringResource(id = R.string.num_squares_selected),
                style = it,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        },
        text = {
            Text(
                text = count.toString(),
                style = it
            )
        }
    )
}
