/*
 * Shows a padded, lazily composed column with one titled entry per pair of string resource ids.
 */
package com.zalrolin.android.ui.common.aboutlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.Pair

@Composable
fun AboutListContent(items: List<Pair<Int, Int>>) {
    LazyColumn(modifier = Modifier.padding(8.dp)) {
        items(items) {
            // Each pair's first id becomes the title and its second the description; both must
            // name existing string resources.
            AboutListItem(title = stringResource(id = it.first), description = stringResource(id = it.second))
        }

    }
}
