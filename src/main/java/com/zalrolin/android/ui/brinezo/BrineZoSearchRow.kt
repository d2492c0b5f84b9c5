/*
 * Draws one search-result row for a favorite item: a stable chip whose tap reports the item, a
 * silk image or an equal-width gap, then the item's uppercased name and its first race. Both chip
 * branches pass the whole FavoriteItemWithRaces to onItemSelect, which compiles only because that
 * type is a Marker.
 */
package com.zalrolin.android.ui.brinezo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.data.models.Marker
import com.zalrolin.android.data.models.brinezo.FavoriteItemWithRaces
import com.zalrolin.android.data.models.brinezo.FavoritePerson
import com.zalrolin.android.data.models.brinezo.FavoriteRunner
import com.zalrolin.android.ui.common.CdiAsyncImage

/**
 * The chip depends only on isInStable, and onItemSelect does nothing by default.
 */
@Composable
fun SearchBrineZoRow(
    favoriteItemWithRaces: FavoriteItemWithRaces,
    onItemSelect: (Marker) -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 10.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (favoriteItemWithRaces.favoriteItem.isInStable) {
            InStableChip {
                onItemSelect(favoriteItemWithRaces)
            }
        } else {

            // Only this chip receives the item's displayName.
            AddToStableChip(runnerName = favoriteItemWithRaces.favoriteItem.displayName) {
                onItemSelect(favoriteItemWithRaces)

            }
        }
        Spacer(modifier = Modifier.width(30.dp))

        // Runner image when a runner has races listed, otherwise an empty slot of the same width
        if (favoriteItemWithRaces.races.isNotEmpty() && favoriteItemWithRaces.favoriteItem is FavoriteRunner) {
            CdiAsyncImage(
                Modifier.size(35.dp),
                favoriteItemWithRaces.favoriteItem.silkImageUrl,
                painterResource(2131231068)
            )
        } else {
            Spacer(modifier = Modifier.width(35.dp))
        }
        Spacer(modifier = Modifier.width(15.dp))
        Column {
            // A person becomes "LAST, FIRST MIDDLE", a runner goes through runnerDisplayName, and
            // any other item uses displayName. The uppercase call runs after the when, so every
            // branch is uppercased and cut to one line with an ellipsis.
            Text(
                text = when (val favoriteItem =
                    favoriteItemWithRaces.favoriteItem) {
                    is FavoritePerson -> "${favoriteItem.lastName}, ${favoriteItem.firstName} ${favoriteItem.middleName}"
                    is FavoriteRunner -> runnerDisplayName(favoriteItem)
                    else -> favoriteItem.displayName
                }.uppercase(),
                style = MaterialTheme.typography.subtitle1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Only the first race is shown, even when several are listed, and an empty list leaves
            // the name alone in the column.
            if (favoriteItemWithRaces.races.isNotEmpty()) {
                Row {
                    Text(text = favoriteItemWithRaces.races.first().trackName)
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(text = favoriteItemWithRaces.races.first().race.label)
                }
            }
        }
    }
}

/**
 * This has to be composable because stringResource reads the current resources.
 */
@Composable
private fun runnerDisplayName(runner: FavoriteRunner): String {
    // A yearOfBirth of 0 counts as absent and gives the plain displayName. Any other value, such
    // as 2019, is formatted with the name through update_alerts_runner_display_name.
    return if (runner.yearOfBirth != 0L) {
        stringResource(R.string.update_alerts_runner_display_name, runner.displayName, runner.yearOfBirth)
    } else {
        runner.displayName
    }
}
