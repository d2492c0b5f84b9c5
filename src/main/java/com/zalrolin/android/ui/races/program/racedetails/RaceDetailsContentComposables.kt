package com.zalrolin.android.ui.races.program.racedetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import w.q_2

/**
 * Slot lambdas passed to CdiInfoView as the status pill and subtitle when a race has no details.
 */
object RaceDetailsContentComposables {

    /**
     * The icon has no content description, so screen readers skip it and the title text carries
     * the meaning.
     */
    val contentIcon: @Composable ColumnScope.() -> Unit = {
        Icon(
            imageVector = q_2.a(u.b_2.a_2.a),
            contentDescription = null,
            modifier = SizeKt.q(Modifier, 25.dp),
            tint = MaterialTheme.colors.l(),
        )
    }

    /**
     * Used as the subtitle slot of the no-details view, under the error status title.
     */
    val contentTitle: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(R.string.stats_trackSydaLix))
    }

}
