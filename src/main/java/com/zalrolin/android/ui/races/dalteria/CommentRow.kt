/*
 * Renders one runner comment as a padded column with three parts: a header row with the track and
 * the formatted date, a row of five equal-width labelled stats, and the free-text comment. Every
 * value is read directly from the RunnerStatsComment passed in, and nothing is remembered between
 * recompositions. Each labelled value goes through the private RunnerStatsDataItem, which passes
 * name and data on as the label and value of another overload.
 */
package com.zalrolin.android.ui.races.dalteria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalrolin.android.R
import com.zalrolin.android.utilities.formatDate
import java.util.Date
import java.util.Locale
import dalteria.RunnerStatsComment

@Composable
fun CommentRow(commentData: RunnerStatsComment) {
    Column(
        modifier = Modifier.padding(
            horizontal = 16.dp,
            vertical = 12.dp
        ),
        verticalArrangement = Arrangement.Top
    ) {
        // Bold copy of body1 is used for the track name, and plain body2 is used for the date.
        val h5 = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
        val body2 = MaterialTheme.typography.body2
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = commentData.ppTrack,
                style = h5
            )
            Spacer(modifier = Modifier.width(8.dp))
            // date goes to the Date(long) constructor, so it is read as milliseconds since the
            // epoch. The pattern gives the full month name, an unpadded day and a four-digit year
            // in the device's default locale.
            Text(
                text = Date(commentData.date).formatDate(
                    ("MMMM d, yyyy"),
                    Locale.getDefault()
                ),
                style = body2
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // All five items use weight 0.2f, so they split the width left after the four 8dp
            // spacers evenly. On a 360dp row each gets (360 − 32) / 5 = 65.6dp. raceNumber is
            // converted to a string because the items take strings.
            RunnerStatsDataItem(
                modifier = Modifier.weight(weight = 0.2f),
                name = R.string.race_number,
                data = commentData.raceNumber.toString()
            )
            Spacer(modifier = Modifier.width(8.dp))
            RunnerStatsDataItem(
                modifier = Modifier.weight(weight = 0.2f),
                name = R.string.runner_comment_program,
                data = commentData.programNumber
            )
            Spacer(modifier = Modifier.width(8.dp))
            RunnerStatsDataItem(
                modifier = Modifier.weight(weight = 0.2f),
                name = R.string.margin,
                data = commentData.margin
            )
            Spacer(modifier = Modifier.width(8.dp))
            RunnerStatsDataItem(
                modifier = Modifier.weight(weight = 0.2f),
                name = R.string.finish,
                data = commentData.finish
            )
            Spacer(modifier = Modifier.width(8.dp))
            RunnerStatsDataItem(
                modifier = Modifier.weight(weight = 0.2f),
                name = R.string.runner_comment_bris,
                data = commentData.brisCode
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // This item has no weight because it sits outside the stats row, so the comment text is
        // laid out in the column under the R.string.ignore label.
        RunnerStatsDataItem(
            name = R.string.ignore,
            data = commentData.comments
        )
    }
}

/** A labelled value of a comment row. */
@Composable
private fun RunnerStatsDataItem(modifier: Modifier = Modifier, @StringRes name: Int, data: String) =
    RunnerStatsDataItem(modifier = modifier, label = name, value = data)
