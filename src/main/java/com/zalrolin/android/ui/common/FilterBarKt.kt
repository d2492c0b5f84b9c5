/*
 * Draws a full-width filter bar. Its left side is a clickable area holding a filter icon and then
 * either a generic label or the chosen filters, which are separated by bars and followed by a
 * clear icon. Caller content sits at the right end. Filters arrive as string resource ids and are
 * uppercased for display. A remembered flag is reset whenever the list changes and is set during
 * text layout when a label overflows, so that a later pass gives the last label the leftover
 * width.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalrolin.android.R
import androidx.compose.ui.res.stringResource

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Close

/**
 * onClick covers the whole weighted left area, onClearClick covers only the close icon, and
 * content is placed outside both click regions.
 */
@Composable
fun FilterBar(filters: List<Int> = emptyList(), onClick: () -> Unit = {}, onClearClick: () -> Unit = {}, content: @Composable () -> Unit = {}) {
    // Set once the last filter overflows, so it can take the remaining width
    var expanded by remember(filters) { mutableStateOf(false) }

    Surface(color = MaterialTheme.colors.surface) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 8.dp, bottom = 12.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this area all the width that content() leaves, so a long filter
            // list is bounded here rather than pushing content off the bar.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Filled.FilterList,
                    contentDescription = stringResource(R.string.button_with_filter, stringResource(R.string.filters))
                )
                // An empty list shows only the uppercased generic label, with no separators and no
                // clear icon.
                if (filters.isEmpty()) {
                    Text(stringResource(R.string.filters).uppercase(), style = MaterialTheme.typography.h6)
                }
                Spacer(modifier = Modifier.size(8.dp))
                if (filters.isNotEmpty()) {
                    filters.forEachIndexed { i, filterString ->
                        val buildModifier = if (i == filters.lastIndex && expanded) Modifier.weight(1f) else Modifier
                        Text(
                            text = stringResource(filterString).uppercase(),
                            modifier = buildModifier,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            onTextLayout = {
                                if (it.hasVisualOverflow) {
                                    // This is the only place the flag changes, and it is only ever
                                    // set to true. It returns to false only when a new filters
                                    // list changes the remember key.
                                    expanded = true
                                }
                            }
                        )
                        // Bars go between labels only, so three filters give two bars and one
                        // filter gives none.
                        if (i < filters.lastIndex) {
                            Text(
                                text = "|",
                                modifier = Modifier.padding(horizontal = 6.dp)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.size(5.dp))
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = stringResource(
                            R.string.button_with_filter,
                            stringResource(
                                R.string.clear
                            )
                        ),
                        modifier = Modifier.clickable {
                            // The close icon has its own clickable modifier, which handles its own
                            // taps inside the outer clickable row.
                            onClearClick()
                        }
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                }
            }
            // With SpaceBetween and the weighted area before it, content is pushed to the trailing
            // end of the bar.
            content()
        }
    }
}
