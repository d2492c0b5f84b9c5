/*
 * Shows a three-dot icon button that opens a dropdown with one entry per string resource id in
 * list, shown in upper case. Picking an entry closes the menu and passes that same id to
 * onItemClick. Whether the menu is open is local state that this composable owns.
 */
package com.zalrolin.android.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun CdiOverflowMenu(
    modifier: Modifier = Modifier,
    list: List<Int> = emptyList(),
    onItemClick : (selectedItem: Int) -> Unit = {}
) {
    // Kept across recompositions by remember. It is set back to false on dismiss and on any item
    // click.
    var expanded by remember {
        mutableStateOf(false)
    }

    Column(
        modifier
    ) {
        // Toggles the state, so a second tap on the icon closes an open menu.
        IconButton(
            onClick = { expanded = !expanded },
            content = { Icon(imageVector = Icons.Default.MoreVert, contentDescription = "") }
        )

        Box(
            Modifier
                .align(Alignment.CenterHorizontally)
        ) {
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // An empty list opens a menu with no entries. Duplicate ids give duplicate
                // entries.
                list.forEach {
                    // The menu is closed before the callback runs.
                    DropdownMenuItem(
                        onClick = {
                            expanded = false
                            onItemClick(it)
                        }
                    ) {
                        // Each id must name a string resource. uppercase() is locale-invariant, so
                        // the text does not follow the device locale's casing rules.
                        Text(
                            text = stringResource(id = it).uppercase(),
                        )
                    }
                }
            }
        }


    }

}
