/*
 * Draws the vertically centred action icons for today's races: an optional track search icon and
 * an info icon that is always shown. Tapping search runs the caller's callback and then opens the
 * search screen preset to tracks, while tapping info only runs its callback.
 */
package com.zalrolin.android.ui.races.todaysraces

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.zalrolin.android.R
import com.zalrolin.android.data.enums.FeatureToggles
import com.zalrolin.android.ui.common.search.SearchFilter
import screenstate.RacesScreenState

@Composable
internal fun SearchAndInfoIcons(
    onSearchClick: () -> Unit,
    navController: NavController,
    onInfoClick: () -> Unit,
    state: RacesScreenState
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The toggle is read on each composition, so when it is off the row holds only the info
        // icon.
        if (FeatureToggles.SEARCH.enabled) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = stringResource(
                    R.string.search_hint_format,
                    stringResource(R.string.tracks)
                ),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable {
                        // The callback is invoked before navigate, and the search screen receives
                        // the tracks filter under the searchType key.
                        onSearchClick()
                        navController.navigate(
                            resId = R.id.SearchFragment,
                            args = bundleOf("searchType" to SearchFilter.TRACKS)
                        )
                    }
            )
        }

        // Here clickable comes before padding, so the 6dp end padding is part of the tap area. On
        // the search icon, padding comes first, so its 16dp stays outside the tap area.
        Icon(
            painter = painterResource(R.drawable.ic_info_outline),
            contentDescription = stringResource(R.string.todays_races_info),
            modifier = Modifier
                .clickable { onInfoClick() }
                .padding(end = 6.dp),
            tint = LocalContentColor.current
        )
    }
}
