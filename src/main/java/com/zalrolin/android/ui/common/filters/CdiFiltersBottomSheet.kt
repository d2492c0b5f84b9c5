/*
 * Draws the filter bottom sheet as one lazy list: for each group in the state's map, an optional
 * header row followed by one switch row per filter. Toggles are only reported to the caller along
 * with the group key. The sheet changes no state itself, so the caller must pass back an updated
 * state for a switch to move.
 */
package com.zalrolin.android.ui.common.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.ui.common.SwitchRow
import ui.theme.affiliate.surfaceTertiary

/**
 * The default callback does nothing, so switches drawn without one never change, since checked
 * always reads from filterState.
 */
@Composable
internal fun CdiFiltersBottomSheetContent(
    filterState: CdiFilterBottomSheetState,
    onFilterItemToggled: (FilterItem, headerId: Int) -> Unit = { _, _ -> }
) {
    LazyColumn {
        // Groups are emitted in the map's iteration order, and a map built with mapOf, as in
        // FilterMapDefaults, keeps the order it was declared in.
        filterState.filters.forEach { filterGroup ->
            val filters = filterGroup.value

            // Hidden filters are left out of the count even when active: if A is active and
            // visible and B is active but hidden, the count is 1 and A's switch is locked.
            val activeCount = filters.count { filter ->
                filter.active && filter.isVisible
            }

            // The group key is passed to stringResource, so every key in the map must be a string
            // resource id.
            if (filterState.showHeaders) {
                item {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colors.surfaceTertiary)
                        .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(id = filterGroup.key),
                            style = MaterialTheme.typography.subtitle1
                        )
                    }
                }
            }

            // Hidden filters still get a list item, but it draws only an empty padded Column.
            items(filters) { filter ->
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    if (filter.isVisible) {
                        // With two or more visible active filters every switch is enabled. With
                        // exactly one, only that filter's switch is disabled. With none, all
                        // switches are enabled.
                        SwitchRow(
                            text = stringResource(id = filter.filterName),
                            checked = filter.active,
                            // The only active filter in a group cannot be switched off
                            enabled = activeCount != 1 || !filter.active,
                            onCheckedChange = {
                                onFilterItemToggled(filter, filterGroup.key)
                            }
                        )
                    }
                }
            }
        }
    }
}
