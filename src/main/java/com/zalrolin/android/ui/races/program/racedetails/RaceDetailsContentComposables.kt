/*
 * Provides the icon and title composables used by the no-details placeholder in
 * RaceDetailsContent: a 25dp filled info icon in the theme's secondary color, and a text line read
 * from resources.
 */
package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R

object RaceDetailsContentComposables {

    /**
     * With contentDescription set to null, accessibility services treat the icon as decorative and
     * skip it.
     */
    val contentIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Info,
            contentDescription = null,
            modifier = Modifier.size(25.dp),
            tint = MaterialTheme.colors.secondary,
        )
    }

    /**
     * Declared as a ColumnScope extension, so it can only be invoked inside a Column.
     */
    val contentTitle: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(R.string.stats_trackSydaLix))
    }

}
