/*
 * Renders a lazily composed, scrolling list of titled sections from a map of string-resource ids
 * to InfoListFormat lists. InfoContentList only opens the LazyColumn; addInfoSections fills it
 * with one header item per key, then one item per entry. All text is resolved through
 * stringResource, so keys, headers and details must be valid resource ids. Text colour defaults to
 * the ambient content colour.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.data.enums.InfoListFormat

@Composable
fun InfoContentList(
    modifier: Modifier = Modifier,
    infoMap: HashMap<Int, List<InfoListFormat>>,
    textColor: Color = LocalContentColor.current
){
    LazyColumn(modifier = modifier) {
        addInfoSections(infoMap, textColor)
    }
}

/**
 * The comparator reverses natural Int order, so keys 3 and 7 give section 7 before section 3; an
 * empty map adds no items.
 */
private fun LazyListScope.addInfoSections(map: HashMap<Int, List<InfoListFormat>>, textColor: Color) {
    // Sections are shown in descending order of their key.
    map.toSortedMap { first, second ->
        second.compareTo(first)
    }.forEach { (key, value) ->
        item {
            // Each section title is a single lazy item, padded 8dp above and 16dp below.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(id = key).uppercase(),
                style = LocalTextStyle.current.copy(color = textColor, fontWeight = FontWeight.Bold)
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Each entry is its own lazy item, so long sections are composed only as they scroll into
        // view.
        items(value.toList()) { info ->
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = stringResource(id = info.header),
                    style = LocalTextStyle.current.copy(color = textColor, fontWeight = FontWeight.Bold)
                )
                Spacer(modifier = Modifier.height(10.dp))
                // The detail keeps the normal weight, unlike the bold header above it.
                Text(text = stringResource(id = info.detail), color = textColor)
                // This trailing spacer is the only gap between consecutive entries.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}
