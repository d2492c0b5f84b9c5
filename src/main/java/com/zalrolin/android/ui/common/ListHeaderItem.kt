/*
 * Renders one list column header as a Row of text, followed by an up or down arrow when the column
 * is both clickable and sorted. It builds a LocalizedString for screen readers: a sort template
 * filled with the header text and the order's name when sorted, or a generic header template
 * otherwise. That string is resolved by cdiStringResource and set as a merged semantics
 * description. Whether the header responds to clicks depends on the modifier branch chosen.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.SortOrder
import com.zalrolin.android.data.models.LocalizedString
import androidx.compose.material.icons.Icons
import ui.theme.affiliate.onSurfaceTertiary
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp

@Composable
fun RowScope.ListHeaderItem(
    text: String,
    modifier: Modifier,
    textAlign: TextAlign = TextAlign.Center,
    isClickable: Boolean = false,
    isSorted: Boolean = false,
    order: SortOrder = SortOrder.ASC,
    onHeaderClick: () -> Unit = {},
) {
    // The order's displayName resource is resolved here and passed with text as the format
    // arguments, so DESC and ASC produce different announcements for the same header.
    val accessibilityText =
        if (isSorted) {
            LocalizedString(
                R.string.accessibilityHeaderSortByType,
                arrayOf(text, stringResource(order.displayName)),
            )
        } else {
            LocalizedString(R.string.genericListHeader, arrayOf(text))
        }
    // This is resolved on every recomposition, even for plain headers, whose branch below uses
    // text instead.
    val contentDescription = cdiStringResource(accessibilityText)
    // Clickable and sorted headers announce the localized description, plain headers their text
    val headerModifier =
        if (isClickable && !isSorted) {
            // semantics(true) merges descendants, so the Text and the arrow are read as one node
            // carrying this description.
            modifier
                .clickable { onHeaderClick() }
                .semantics(true) {
                    this.contentDescription = contentDescription
                }
        } else if (isSorted) {
            modifier
                .clickable { onHeaderClick() }
                .semantics(true) {
                    this.contentDescription = contentDescription
                }
        } else {
            modifier
                .semantics(true) {
                    this.contentDescription = text
                }
        }
    // Padding comes after clickable in the chain, so the 8 dp margin is part of the touch target.
    Row(
        modifier = headerModifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            textAlign = textAlign,
            color = MaterialTheme.colors.onSurfaceTertiary,
        )
        // A sorted header with isClickable false gets the click handler and sort description but
        // no arrow.
        if (isClickable && isSorted) {
            Spacer(modifier = Modifier.width(6.dp))
            Image(
                imageVector =
                    when (order) {
                        SortOrder.ASC -> Icons.Filled.KeyboardArrowUp
                        SortOrder.DESC -> Icons.Filled.KeyboardArrowDown
                    },
                contentDescription = stringResource(com.zalrolin.android.R.string.accessibilityDropdownIcon),
                modifier =
                    Modifier
                        .size(16.dp),
            )
        }
    }
}
